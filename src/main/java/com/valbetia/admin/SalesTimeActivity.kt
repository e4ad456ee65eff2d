/*
 * Lists the stored sales times in a RecyclerView and lets a tap on any row open a two-item action
 * dialog. The back icon and the add button are routed through SalesTimeClickListener with indexes
 * 0 and 1. The list is rebuilt from SalesTimes on every resume, so changes made on other screens
 * appear on return.
 */
package com.valbetia.admin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kyawminaung3d.R
import unnamed.RowAdapter
import unnamed.SalesTimeClickListener
import unnamed.SalesTimeDialogListener
import unnamed.SalesTimes

class SalesTimeActivity : AppCompatActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: RowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_time)

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        ivBack.setOnClickListener(SalesTimeClickListener(this, 0))

        // recyclerView must be assigned before loadSalesTimes runs, because that method sets its
        // adapter.
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // FAB click
        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener {
            val intent = Intent(this, AddSalesTimeActivity::class.java)
            startActivity(intent)
        }
        fab.setOnClickListener(SalesTimeClickListener(this, 1))

        loadSalesTimes()
    }

    fun loadSalesTimes() {
        val times = SalesTimes.getSalesTimes(this)

        // Each load builds a new RowAdapter over a fresh list rather than updating the old one.
        // The row callback passes the tapped SalesTime and index 0 to SalesTimeDialogListener,
        // which also receives the chosen item's position.
        adapter = RowAdapter(times, { salesTime ->
            AlertDialog.Builder(this)
                .setItems(arrayOf("ပြင်ဆင်ရန်", "ဖျက်ရန်"), SalesTimeDialogListener(this, salesTime, 0))
                .show()
        })

        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // On first launch, onCreate and onResume both call this, so the list loads twice.
        loadSalesTimes()  // Refresh list
    }
}
