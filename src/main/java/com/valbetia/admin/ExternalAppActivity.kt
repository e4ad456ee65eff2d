package com.valbetia.admin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Hands the user to another app: opens its link (ACTION_VIEW) and closes. When no installed app takes the link,
 * it says that the app is not installed.
 */
abstract class ExternalAppActivity(private val link: String, private val appName: String) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "$appName is not installed", Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
