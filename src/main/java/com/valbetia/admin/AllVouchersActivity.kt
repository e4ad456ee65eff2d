/*
 * Lists vouchers in a RecyclerView whose RowAdapter reloads on creation, on each resume and after
 * the date filter is applied. The name and date filters are public fields on this activity. A text
 * watcher and a click listener are each given this activity.
 */
package com.valbetia.admin

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import unnamed.CardClickListener
import unnamed.MultiTextWatcher
import unnamed.RowAdapter
import unnamed.DateUtils
import java.time.LocalDate

class AllVouchersActivity : AppCompatActivity() {

    lateinit var rv: RecyclerView
    lateinit var adapter: RowAdapter
    lateinit var etName: EditText
    lateinit var btnDate: Button

    var nameFilter: String = ""
    /**
     * Null means no date filter; otherwise it holds text that LocalDate.parse reads in ISO
     * year-month-day form.
     */
    var dateFilter: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_vouchers)

        etName = findViewById(R.id.etNameFilter)
        btnDate = findViewById(R.id.btnDateFilter)
        rv = findViewById(R.id.rvAllVouchers)

        rv.layoutManager = LinearLayoutManager(this)
        adapter = RowAdapter(this)
        rv.adapter = adapter

        // Name filter
        etName.addTextChangedListener(MultiTextWatcher(this, 0))

        // Date filter
        btnDate.setOnClickListener(CardClickListener(this, 1))

        // Initial load
        adapter.reload()
    }

    /** Shows the date filter (or the plain label when none is set) and lists the vouchers again. */
    fun applyDateFilter() {
        // A set filter is parsed and shown in the display format, while null falls back to the
        // fixed label.
        btnDate.text = dateFilter?.let { LocalDate.parse(it).format(DateUtils.displayDateFormatter) } ?: "နေ့စွဲ"
        adapter.reload()
    }

    override fun onResume() {
        super.onResume()
        // Refresh the list whenever the screen becomes active
        adapter.reload()
    }

}
