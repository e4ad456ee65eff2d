/*
 * Shows the activation state of the licence and opens the other admin screens. It also asks for
 * confirmation before a reset that keeps only the users list. The licence text is built once in
 * onCreate from LicenseManager. After the buttons' own listeners are set, most controls are
 * reassigned to SettingsMenuClickListener by position.
 */
package com.valbetia.admin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import com.valbetia.admin.license.LicenseManager
import unnamed.AlertDialogBuilder
import unnamed.CommissionStore
import unnamed.ResetDialogListener
import unnamed.SettingsMenuClickListener

class SellerSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_settings)

        // BACK BUTTON
        val ivBack: ImageView = findViewById(R.id.ivBack)
        // finish closes this screen and returns to whichever screen opened it.
        ivBack.setOnClickListener {
            finish()
        }


        // DISPLAY LICENSE INFO
        val tvLicenseInfo: TextView = findViewById(R.id.tvLicenseInfo)

        // A null result means no licence is stored, and the else branch shows the not-activated
        // text.
        val licenseInfo = LicenseManager.getLicenseInfo(this)

        if (licenseInfo != null) {
            // activationDate is taken as epoch milliseconds and formatted day/month/year in the
            // device's default locale.
            val dateFormat = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault())
            val activationDate = dateFormat.format(java.util.Date(licenseInfo.activationDate))

            val remainingDays = LicenseManager.getRemainingDays(this)

            // The branch order matters. A negative count counts as lifetime only while isExpired
            // is false; otherwise any count of 0 or less shows the expired text. Counts from 1 to
            // 7 show a warning, for example 5 days, and 8 or more show a check mark.
            val daysInfo = when {
                remainingDays < 0 && !LicenseManager.isExpired(this) -> "♾️ Lifetime License"
                remainingDays <= 0 -> "⚠️ သက်တမ်းကုန်ဆုံးပါပြီ"
                remainingDays <= 7 -> "⚠️ $remainingDays ရက် ကျန်ပါသေးတယ်"
                else -> "✅ $remainingDays ရက် ကျန်ပါသေးတယ်"
            }
            // take(8) shows at most the first eight characters of the device id, and a shorter id
            // is shown whole.
            tvLicenseInfo.text = "License: ${licenseInfo.licenseKey}\nDevice: ${licenseInfo.deviceId.take(8)}...\nActivated: $activationDate\n$daysInfo"
        } else {
            tvLicenseInfo.text = "License: Not Activated"
        }



        // BRAKE SETTINGS BUTTON
        val btnBrakeSettings: Button = findViewById(R.id.btnBrakeSettings)
        btnBrakeSettings.setOnClickListener {
            val intent = Intent(this, BrakeSettingsActivity::class.java)
            startActivity(intent)
        }

        // WINNING NUMBERS BUTTON
        val btnWinningNumbers: Button = findViewById(R.id.btnWinningNumbers)
        btnWinningNumbers.setOnClickListener {
            val intent = Intent(this, WinningNumberActivity::class.java)
            startActivity(intent)
        }

        // VOUCHER AUDIT BUTTON
        val btnVoucherAudit: Button = findViewById(R.id.btnVoucherAudit)
        btnVoucherAudit.setOnClickListener {
            val intent = Intent(this, VoucherAuditActivity::class.java)
            startActivity(intent)
        }

        // SALES TIME BUTTON
        val btnSalesTime: Button = findViewById(R.id.btnSalesTime)
        btnSalesTime.setOnClickListener {
            val intent = Intent(this, SalesTimeActivity::class.java)
            startActivity(intent)
        }

        // CONTACTS BUTTON
        val btnContacts: Button = findViewById(R.id.btnContacts)
        // btnContacts is not in the index list below, so this listener is the one that remains.
        btnContacts.setOnClickListener {
            val intent = Intent(this, ContactsActivity::class.java)
            startActivity(intent)
        }

        // RESET BUTTON - DELETE ALL DATA EXCEPT USERS
        val btnReset: Button = findViewById(R.id.btnReset)
        btnReset.setOnClickListener {
            // The dialog cannot be dismissed by tapping outside it. The negative button has a null
            // listener, so it only closes the dialog, while the positive button hands control to
            // ResetDialogListener with index 1.
            AlertDialogBuilder(this)
                .setTitle("ဒေတာအားလုံး ဖျက်မှာလား?")
                .setMessage("Users စာရင်း မှလွဲ၍ ကျန်တဲ့ data အားလုံး ဖျက်ပါမယ်။\n\nဖျက်မှာဖြစ်ပါသလား?")
                .setPositiveButton("ဖျက်မည်", ResetDialogListener(this, 1))
                .setNegativeButton("မဖျက်ပါ", null)
                .setCancelable(false)
                .show()
        }

        // The settings controls in order; SettingsMenuClickListener picks each one's action by its index (reset: the options list).
        listOf(ivBack, btnBrakeSettings, btnWinningNumbers, btnVoucherAudit, btnSalesTime, btnReset)
            .forEachIndexed { index, view -> view.setOnClickListener(SettingsMenuClickListener(this, index)) }
    }
}
