/*
 * Shows commission patterns and a header with the working date and sales-time name. The
 * companion-level commissionCache is filled from CommissionRepository only while it is empty, so
 * it persists between instances of this screen. On each resume, the cache is copied into
 * displayList with repeated commissionIds dropped. The cache is then saved back to the repository,
 * and the header is rebuilt from values in seller_settings_prefs.
 */
package com.valbetia.admin

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import java.time.LocalDate

import unnamed.Commission
import unnamed.CommissionPatternAdapter
import unnamed.CommissionRepository
import unnamed.SalesTimes

class CommissionActivity : AppCompatActivity() {

    private lateinit var commissionsView: RecyclerView
    private lateinit var commissionAdapter: CommissionPatternAdapter
    private val displayList = ArrayList<Commission>()

    companion object {
        // Shared by every instance for the life of the process and reloaded from the repository
        // only when empty.
        val commissionCache = ArrayList<Commission>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commission)

        // Back button
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // Add commission button
        findViewById<ImageButton>(R.id.fabAdd).setOnClickListener {
            startActivity(Intent(this, AddCommissionActivity::class.java))
        }

        // Setup RecyclerView
        commissionsView = findViewById(R.id.rvCommissions)

        // Initialize cache from local store if empty
        if (commissionCache.isEmpty()) {
            commissionCache.addAll(CommissionRepository.loadCommissions())
        }

        // Adapter for commissions
        commissionAdapter = CommissionPatternAdapter(displayList)

        commissionsView.layoutManager = LinearLayoutManager(this)
        commissionsView.adapter = commissionAdapter
    }

    override fun onResume() {
        super.onResume()

        // Load commissions from the cache
        displayList.clear()
        displayList.addAll(commissionCache)

        // Remove duplicates by commissionId
        val seen = mutableSetOf<String>()
        // Keeps the first commission for each id and preserves list order, so ids A, B, A yield A,
        // B.
        val unique = arrayListOf<Commission>()
        for (c in displayList) {
            if (seen.add(c.commissionId)) unique.add(c)
        }
        displayList.clear()
        displayList.addAll(unique)
        commissionAdapter.notifyDataSetChanged()

        // Persist updated list locally
        CommissionRepository.saveCommissions(commissionCache)

        commissionAdapter.notifyDataSetChanged()

        // Load selected date from preferences
        val prefs = getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
        val savedDate = prefs.getString("selected_date", null)

        // Default to today if no selected date
        val formattedDate = if (savedDate != null) {
            // LocalDate.parse expects an ISO yyyy-MM-dd string and throws DateTimeParseException
            // on any other form.
            val localDate = LocalDate.parse(savedDate) // format yyyy-MM-dd
            // Pads day and month to two digits and the year to four, joined by dots, so day 5 and
            // month 3 give "05.03." followed by the year.
            String.format(
                "%02d.%02d.%04d",
                localDate.dayOfMonth,
                localDate.monthValue,
                localDate.year
            )
        } else {
            // With no saved date, the header uses the device's current date in its default time
            // zone.
            val localDate = LocalDate.now()
            String.format(
                "%02d.%02d.%04d",
                localDate.dayOfMonth,
                localDate.monthValue,
                localDate.year
            )
        }

        // Load sales times
        val salesTimes = SalesTimes.loadLocal(this)
        val currentTimeId = prefs.getString("current_sales_time_id", "") ?: ""
        // If no sales time has the saved id, the header shows a fixed default name.
        val timeName = salesTimes.find { it.timeId == currentTimeId }?.timeName ?: "မနက်"

        // Update header text
        val tvDateTitle = findViewById<TextView>(R.id.tvDateTitle)
        tvDateTitle.text = "$formattedDate ( $timeName )"
    }
}
