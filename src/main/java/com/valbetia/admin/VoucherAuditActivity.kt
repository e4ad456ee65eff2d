/*
 * Shows voucher audit entries for a sales time picked from a spinner. The spinner lists
 * SalesTimeRepository entries and starts on the id saved under current_sales_time_id if one
 * matches. Each selection stores its id in salesTimeId and calls loadAuditEntries, which reloads
 * VoucherAuditStore, filters the entries, toggles the empty view and sets a fresh
 * VoucherListAdapter. The delete button asks for confirmation before handing the clear to
 * ClearDateListener.
 */
package com.valbetia.admin

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import unnamed.AuditEntry
import unnamed.ClearDateListener
import unnamed.SalesTimeRepository
import unnamed.VoucherAuditStore
import unnamed.VoucherListAdapter

/**
 * VoucherAuditActivity: Shows a full audit log of vouchers with a Sales Time spinner.
 */
class VoucherAuditActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    var auditEntries: List<AuditEntry> = emptyList()
    /**
     * This stays empty until the spinner reports a selection, and loadAuditEntries treats empty as
     * no filter.
     */
    var salesTimeId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_audit)

        // Back Button Logic
        val btnBack: ImageView = findViewById(R.id.ivBack)
        btnBack.setOnClickListener {
            finish()
        }

        recyclerView = findViewById(R.id.rvAuditEntries)
        recyclerView.layoutManager = LinearLayoutManager(this)
        emptyView = findViewById(R.id.tvEmpty)

        // 1. Initialize Spinner with Sales Times
        val salesTimes: List<SalesTime> = SalesTimeRepository.getSalesTimes(this)
        val spinner: Spinner = findViewById(R.id.spinnerSalesTime)

        val timeNames = salesTimes.map { it.timeName }

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, timeNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        // Pre-select current sales time if found
        val currentSalesTimeId = try {
            getSharedPreferences("seller_settings_prefs", MODE_PRIVATE)
                .getString("current_sales_time_id", "") ?: ""
        } catch (_: Throwable) { "" }

        val index = salesTimes.indexOfFirst { it.timeId == currentSalesTimeId }
        // With no match, index is -1 and the spinner keeps its default first item.
        if (index >= 0) spinner.setSelection(index)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The spinner also reports its initial selection after layout, which gives the first
            // load. pos indexes the same salesTimes list the adapter was built from.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                salesTimeId = salesTimes[pos].timeId
                loadAuditEntries()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // 2. Setup Delete Button
        val btnDelete: Button = findViewById(R.id.btnDeleteAudit)
        btnDelete.setOnClickListener {
            // Both guards skip the dialog when the list is empty or nothing is selected, in which
            // case selectedItemPosition is -1.
            if (salesTimes.isNotEmpty()) {
                val selectedIndex = spinner.selectedItemPosition
                if (selectedIndex >= 0 && selectedIndex < salesTimes.size) {
                    AlertDialog.Builder(this)
                        .setTitle("ဖျက်ရန်လား?")
                        .setMessage("ဤ Sales Time ၏ မှတ်တမ်းအားလုံးကို ဖျက်တော့မည်။")
                        .setPositiveButton("အိုကေ", ClearDateListener(this, 5))
                        .setNegativeButton("မလုပ်တော့", null)
                        .show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the first selection salesTimeId is empty, so nothing loads here. After that,
        // returning to the screen reloads the entries.
        if (salesTimeId.isNotEmpty()) {
            loadAuditEntries()
        }
    }

    /**
     * VoucherAuditStore is reloaded on each call so changes made elsewhere show up. It then keeps
     * only entries whose salesTimeId equals the selected one, or all entries when none is
     * selected.
     */
    fun loadAuditEntries() {
        if (salesTimeId.isNotEmpty()) {
            val targetId = salesTimeId
            VoucherAuditStore.loadEntries()
            auditEntries = VoucherAuditStore.getEntries().filter { it.salesTimeId == targetId }
        } else {
            VoucherAuditStore.loadEntries()
            auditEntries = VoucherAuditStore.getEntries().toList()
        }

        if (auditEntries.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }

        // A new adapter is set on every load instead of notifying an existing one.
        recyclerView.adapter = VoucherListAdapter(this, mode = 1)
    }
}
