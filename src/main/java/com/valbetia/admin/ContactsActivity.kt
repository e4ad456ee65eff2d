/*
 * Offers two cards that open ViberActivity and TelegramActivity, plus a back button that finishes
 * the screen.
 */
package com.valbetia.admin

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.kyawminaung3d.R

class ContactsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts)

        // Back button
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        val cardViber = findViewById<CardView>(R.id.cardViber)
        val cardTelegram = findViewById<CardView>(R.id.cardTelegram)

        // Each tap starts the next activity without finishing this one, so pressing back there
        // returns here.
        cardViber.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ViberActivity::class.java
                )
            )
        }

        cardTelegram.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    TelegramActivity::class.java
                )
            )
        }
    }
}
