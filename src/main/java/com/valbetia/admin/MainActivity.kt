/*
 * Admin home screen, guarded by two checks in onCreate. If the security check fails, a
 * non-cancelable alert is shown and setup stops. If the licence is not activated, the activity
 * hands over to LicenseActivationActivity and finishes. Only when both checks pass does
 * setUpScreen inflate the layout, store the application context, create the shared appState, bind
 * the summary views and menu buttons, and fill the summary. onResume refreshes the summary every
 * time, unless setup never ran.
 */
package com.valbetia.admin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import com.valbetia.admin.license.LicenseManager
import com.valbetia.admin.security.SecurityChecker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppState
import unnamed.ClearDateListener
import unnamed.MenuClickListener

class MainActivity : AppCompatActivity() {

    lateinit var tvDate: TextView
    lateinit var tvTotalSales: TextView
    lateinit var tvCommission: TextView
    lateinit var tvTotal: TextView
    lateinit var ivMenu: ImageView
    lateinit var btnSales: Button
    lateinit var btnUsers: Button
    lateinit var btnInventory: Button
    lateinit var btnFinance: Button
    lateinit var btnReports: Button
    lateinit var btnSettings: Button

    companion object {
        /**
         * Shared through the companion and assigned in setUpScreen; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appState: AppState

        @JvmStatic
        fun formatAmount(amount: Int): String = "%,d".format(amount)
    }

    fun updateSummary() {
        // Builds a new formatter on each call: two-digit day and month and a four-digit year,
        // separated by dots.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        tvDate.text = "${sdf.format(Date())} ( ဒီနေ့ )"
        // The totals come from SellerMainActivity's companion, which receives the three summary
        // text views to fill.
        with(SellerMainActivity) { showTotals(tvTotalSales, tvCommission, tvTotal) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── Security Check ──────────────────────────────────────────────
        val (isSafe, errorMessage) = SecurityChecker.performSecurityCheck(this)
        // Returning after the alert leaves every view field unset, which is what the isInitialized
        // guard in onResume checks for.
        if (!isSafe) {
            AlertDialog.Builder(this)
                .setTitle("🔐 လုံခြုံရေး သတိပေးချက်")
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton("OK", ClearDateListener(this, 2))
                .show()
            return
        }

        // ── License Check ────────────────────────────────────────────────
        if (!LicenseManager.isActivated(this)) {
            // This step is reached only when the security check has passed.
            startActivity(Intent(this, LicenseActivationActivity::class.java))
            finish()
            return
        }
        // ── License Check ── ပြီး
        setUpScreen()
    }

    /** The admin home, once the security and licence checks have passed. */
    fun setUpScreen() {
        setContentView(R.layout.activity_main)

        // ApplicationContext ကို appContext ကို ထည့်လိုက်
        AppState.appContext = applicationContext
        // Every call replaces the shared instance, and the context is stored just before the
        // instance is created.
        appState = AppState()

        tvDate          = findViewById(R.id.tvDate)
        tvTotalSales    = findViewById(R.id.tvTotalSales)
        tvCommission    = findViewById(R.id.tvCommission)
        tvTotal         = findViewById(R.id.tvTotal)
        // ivMenu is bound to the ivSettings view. Its listener uses case 0, while btnSettings uses
        // case 6.
        ivMenu          = findViewById(R.id.ivSettings)
        btnSales        = findViewById(R.id.btnSales)
        btnUsers        = findViewById(R.id.btnUsers)
        btnInventory    = findViewById(R.id.btnInventory)
        btnFinance      = findViewById(R.id.btnFinance)
        btnReports      = findViewById(R.id.btnReports)
        btnSettings     = findViewById(R.id.btnSettings)

        // Every MenuClickListener receives this activity and an index from 0 to 6 that picks its
        // action.
        ivMenu.setOnClickListener(MenuClickListener(this, 0))

        btnSales.setOnClickListener(MenuClickListener(this, 1))

        btnUsers.setOnClickListener(MenuClickListener(this, 2))

        btnInventory.setOnClickListener(MenuClickListener(this, 3))

        btnFinance.setOnClickListener(MenuClickListener(this, 4))

        btnReports.setOnClickListener(MenuClickListener(this, 5))

        btnSettings.setOnClickListener(MenuClickListener(this, 6))

        updateSummary()
    }

    override fun onResume() {
        super.onResume()
        if (!::tvDate.isInitialized) return  // the security or licence check stopped onCreate
        updateSummary()
    }
}
