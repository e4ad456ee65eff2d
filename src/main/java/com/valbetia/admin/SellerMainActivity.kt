/*
 * Gates the seller home screen behind a security check and licence activation, then builds it and
 * shows the selected date, the current sales time's name and that time's sales totals. The
 * selected date and the current sales time id live in the "seller_settings_prefs" file; the date
 * picker writes the date, and each resume resets it to today. The views are lateinit and assigned
 * only in setUpScreen, so every later step depends on both checks having passed. showTotals is a
 * Context extension in the companion, so it can fill any three TextViews from any Context.
 */
package com.valbetia.admin

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import com.valbetia.admin.license.LicenseManager
import com.valbetia.admin.security.SecurityChecker
import java.time.LocalDate
import unnamed.AlertDialogBuilder
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.SalesTimes
import unnamed.SellerDialogClickListener
import unnamed.SellerMainClickListener

class SellerMainActivity : AppCompatActivity() {

    lateinit var tvTotalSales: TextView
    lateinit var tvCommission: TextView
    lateinit var tvTotal: TextView
    lateinit var ivSettings: ImageView
    lateinit var ivClipboard: ImageView
    lateinit var ivCalendar: ImageView
    lateinit var tvDate: TextView
    lateinit var btnSales: Button
    lateinit var btnUsers: Button
    lateinit var btnInventory: Button
    lateinit var btnFinance: Button
    lateinit var btnReports: Button
    lateinit var btnSettings: Button

    companion object {
        /**
         * "%,d" groups thousands with the default locale's separator, so 1234567 becomes
         * "1,234,567" in an English locale.
         */
        fun formatAmount(amount: Int): String {
            return String.format("%,d", amount)
        }

        /**
         * Shows the current sales time's sales, the commission at its rate and the net: the summary of both homes.
         */
        fun Context.showTotals(tvTotalSales: TextView, tvCommission: TextView, tvTotal: TextView) {
            // When the saved id matches no stored sales time, currentSalesTime is null and the
            // percent falls back to 10.
            val currentTimeId = SalesTimes.getCurrentSalesTimeId(this)
            val currentSalesTime = SalesTimes.getSalesTimes(this).find { it.timeId == currentTimeId }
            // GET COMMISSION PERCENT FROM SELECTED TIME
            val commissionPercent = currentSalesTime?.commission?.toInt() ?: 10
    
            // =========================================
            // REPORT DATA: totals by CURRENT TIME ID
            // =========================================
    
            // FILTER BY TIME ID
            val filteredSubmissions = CommissionStore.getAllSubmissions().filter { submission ->
                submission.timeOfDay == currentTimeId
            }
    
            // CALCULATE TOTALS
            val totalSales = filteredSubmissions.sumOf { it.total }
            // The calculation uses integer division, so it truncates: sales of 12345 at 10% give
            // 123450 / 100 = 1234 commission and 11111 net. A Double rate such as 12.5 has already
            // been cut to 12 by toInt.
            val commission = (totalSales * commissionPercent) / 100
            val total = totalSales - commission

            tvTotalSales.text = formatAmount(totalSales)
            tvCommission.text = "${formatAmount(commission)} ( $commissionPercent% )"
            tvTotal.text = formatAmount(total)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // performSecurityCheck returns a pair of a flag and a message, which is destructured here.
        val (isSecure, errorMessage) = SecurityChecker.performSecurityCheck(this)

        if (!isSecure) {
            // The dialog cannot be cancelled, and its only button finishes the activity. Because
            // of the return below, no layout or view is ever set.
            AlertDialogBuilder(this)
                .setTitle("လုံခြုံရေး")
                .setMessage(errorMessage)
                .setPositiveButton("ပိတ်မည်") { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
            return  // Don't load rest of activity
        }

        // CHECK LICENSE
        if (!LicenseManager.isActivated(this)) {
            // finish removes this screen, so pressing back on the activation screen does not
            // return here. setUpScreen never runs on this path.
            startActivity(Intent(this, LicenseActivationActivity::class.java))
            finish()
            return
        }
        // This point is reached only when both checks have passed, so the lateinit views are
        // assigned only here.
        setUpScreen()
    }

    /** The home screen, once the security and licence checks have passed. */
    fun setUpScreen() {
        // The layout is set here rather than at the top of onCreate, so a failed check shows no
        // home layout behind its dialog.
        setContentView(R.layout.activity_seller_main)

        // The cache is filled only when it is empty. Repeated setups keep the existing entries and
        // never add duplicates.
        if (CommissionActivity.commissionCache.isEmpty()) {
            CommissionActivity.commissionCache.addAll(CommissionRepository.getCommissions())
        }
        tvDate = findViewById(R.id.tvDate)
        tvTotalSales = findViewById(R.id.tvTotalSales)
        tvCommission = findViewById(R.id.tvCommission)
        tvTotal = findViewById(R.id.tvTotal)
        ivSettings = findViewById(R.id.ivSettings)
        ivClipboard = findViewById(R.id.ivClipboard)
        ivCalendar = findViewById(R.id.ivCalendar)
        btnSales = findViewById(R.id.btnSales)
        btnUsers = findViewById(R.id.btnUsers)
        btnInventory = findViewById(R.id.btnInventory)
        btnFinance = findViewById(R.id.btnFinance)
        btnReports = findViewById(R.id.btnReports)
        btnSettings = findViewById(R.id.btnSettings)

        btnSales.setOnClickListener {
            startActivity(Intent(this, CommissionActivity::class.java))
        }

        btnUsers.setOnClickListener {
            startActivity(Intent(this, LedgerActivity::class.java))
        }

        btnInventory.setOnClickListener {
            startActivity(Intent(this, BrakeSettingsActivity::class.java))
        }

        btnFinance.setOnClickListener {
            startActivity(Intent(this, AccountActivity::class.java))
        }

        btnReports.setOnClickListener {
            startActivity(Intent(this, ReportActivity::class.java))
        }

        btnSettings.setOnClickListener {
            startActivity(Intent(this, SellerSettingsActivity::class.java))
        }

        ivSettings.setOnClickListener {
            startActivity(Intent(this, SellerSettingsActivity::class.java))
        }

        ivClipboard.setOnClickListener {
            showSellerDialog()
        }

        // DatePickerDialog months are zero-based, so the picker opens at monthValue - 1 and the
        // callback adds 1 for LocalDate. The date is saved as LocalDate's ISO yyyy-MM-dd text.
        ivCalendar.setOnClickListener {
            DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    val selectedDate = LocalDate.of(year, month + 1, dayOfMonth).toString()
                    getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
                        .edit()
                        .putString("selected_date", selectedDate)
                        .apply()
                    // This redraws the date label and totals straight away. A dialog does not
                    // pause the activity, so onResume does not reset the date at this point.
                    refreshSummary()
                },
                LocalDate.now().year,
                LocalDate.now().monthValue - 1,
                LocalDate.now().dayOfMonth
            ).show()
        }

        // The home controls in order; SellerMainClickListener picks each one's action by its index.
        listOf(ivClipboard, ivCalendar, tvDate, btnSales, btnUsers, btnInventory, btnFinance, btnReports, btnSettings, ivSettings)
            .forEachIndexed { index, view -> view.setOnClickListener(SellerMainClickListener(this, index)) }

        // This performs the first draw of the date label and totals.
        refreshSummary()
    }

    override fun onResume() {
        super.onResume()
        if (!::tvDate.isInitialized) return  // the security or licence check stopped onCreate
    
        // ALWAYS SWITCH BACK TO TODAY
        val today = LocalDate.now().toString()
        val sharedPrefs = getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
    
        // Get last selected date (or today if first time)
        val lastSelectedDate = sharedPrefs.getString("selected_date", null) ?: LocalDate.now().toString()
    
        // If the selected date is not today
        if (lastSelectedDate != today) {
            // Any date picked earlier lasts only until the activity next resumes from another
            // screen or from the background.
            sharedPrefs.edit()
                .putString("selected_date", today)
                .apply()
        }
        // Update last-known-today
        getSharedPreferences("seller_prefs", MODE_PRIVATE).edit()
            .putString("last_checked_date", today)
            .apply()
    
        // This redraws the label and totals with today's date.
        refreshSummary()
    
        // TAP DATE TEXT → PICK THE CURRENT SALES TIME
        tvDate.setOnClickListener {
            // This runs on every resume and replaces tvDate's listener with a new
            // SellerMainClickListener that uses the same index 2 as in setUpScreen.
            SellerMainClickListener(this, 2).onClick(it)
        }
    }

    fun refreshSummary() {
        // GET SELECTED DATE FROM SETTINGS
        val today = LocalDate.now().toString()
        // A missing key falls back to today's ISO text.
        val selectedDateStr = getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
            .getString("selected_date", null) ?: LocalDate.now().toString()
    
        // Auto-set today if empty/null
        val displayDate = if (selectedDateStr.isEmpty() || selectedDateStr == "null") {
            // An empty value or the literal text "null" is overwritten with today's date, so later
            // reads find a valid date. LocalDate.parse below needs ISO text and throws on anything
            // else.
            getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
                .edit()
                .putString("selected_date", today)
                .apply()
            today
        } else selectedDateStr
    
        // PARSE DATE
        val localDate = LocalDate.parse(displayDate)
        // The format pads the day and month to two digits, so day 5 and month 3 give "05.03."
        // followed by the four-digit year.
        val formattedDate = "%02d.%02d.%04d".format(
            localDate.dayOfMonth,
            localDate.monthValue,
            localDate.year
        )
    
        // GET CURRENT SALES TIME
        val salesTimes = SalesTimes.getSalesTimes(this)
        val currentTimeId = SalesTimes.getCurrentSalesTimeId(this)
        // The name falls back in order: the current time, then the first stored time, then the
        // fixed text.
        val currentSalesTime = salesTimes.find { it.timeId == currentTimeId }
    
        // TIME NAME from current sales time, first sales time or fallback
        val timeName = currentSalesTime?.timeName ?: salesTimes.firstOrNull()?.timeName ?: "မနက်"
    
        // AUTO-SELECT first time if none saved
        if (currentSalesTime == null && salesTimes.isNotEmpty()) {
            // When the saved id matches nothing, the first time's id is saved as current. This
            // agrees with the name shown above, which also fell back to the first time. With no
            // stored times, nothing is saved.
            val firstTime = salesTimes.first()
            getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
                .edit()
                .putString("current_sales_time_id", firstTime.timeId)
                .apply()
        }
    
        // SHOW "TODAY ( TIME )" or "DATE ( TIME )"
        val dateText = if (displayDate == today) {
            "$formattedDate ( ဒီနေ့ - $timeName )"
        } else {
            "$formattedDate ( $timeName )"
        }
        // The "today" marker appears only when displayDate equals today's ISO string.
        tvDate.text = dateText
        tvDate.setTextColor(Color.parseColor("#00BCD4"))
    
        // This calls the companion's Context extension with this activity as the receiver.
        showTotals(tvTotalSales, tvCommission, tvTotal)
    }

    /** Clipboard text is pasted from the agent picker. */
    fun pasteClipboardData() = showSellerDialog()

    /**
     * An empty commission list shows a toast and no dialog. Otherwise the names keep the list's
     * order, so the tapped index `which` selects the matching entry in the full list passed to
     * SellerDialogClickListener.
     */
    fun showSellerDialog() {
        // LOAD COMMISSIONS
        val commissions = CommissionRepository.getCommissions()
        // MUST HAVE
        if (commissions.isEmpty()) {
            Toast.makeText(this, "ကော်မရှင် စာရင်းမရှိပါ", Toast.LENGTH_SHORT).show()
            return
        }
        // SHOW NAME ONLY
        val sellerNames = commissions.map { it.name }.toTypedArray()

        AlertDialogBuilder(this)
            .setTitle("ကော်မရှင် ရွေးချယ်ပါ")
            .setItems(sellerNames) { dialog, which ->
                // Selected commission
                SellerDialogClickListener(commissions, this).onClick(dialog, which)
            }
            .setNegativeButton("ပယ်ဖျက်", null)
            .show()
    }
}
