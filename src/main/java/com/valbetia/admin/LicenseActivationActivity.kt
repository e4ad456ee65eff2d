/*
 * Shows the licence activation form. The device's ANDROID_ID is displayed with a button to copy
 * it. The licence key field is watched by LicenseKeyFormatter on every edit, and the Activate
 * button is handled by CardClickListener case 6. MainActivity opens this screen, then finishes
 * itself, whenever the app is not activated.
 */
package com.valbetia.admin

import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import unnamed.ActionClickListener
import unnamed.CardClickListener
import unnamed.LicenseKeyFormatter

class LicenseActivationActivity : AppCompatActivity() {

    lateinit var etLicenseKey: EditText
    lateinit var btnActivate: Button
    lateinit var btnCopyDeviceId: Button
    lateinit var tvError: TextView
    lateinit var tvDeviceId: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license_activation)

        etLicenseKey = findViewById(R.id.etLicenseKey)
        btnActivate = findViewById(R.id.btnActivate)
        btnCopyDeviceId = findViewById(R.id.btnCopyDeviceId)
        tvError = findViewById(R.id.tvError)
        tvDeviceId = findViewById(R.id.tvDeviceId)

        // Show Device ID + Copy Button
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        tvDeviceId.text = androidId

        // The copy listener receives the ID read above; it does not read the ID again when
        // clicked.
        btnCopyDeviceId.setOnClickListener(ActionClickListener(2, this, androidId))

        // Every view field is lateinit, so all of them are assigned above before any listener gets
        // a chance to fire.
        btnActivate.setOnClickListener(CardClickListener(this, 6))

        etLicenseKey.addTextChangedListener(LicenseKeyFormatter(this))
    }
}
