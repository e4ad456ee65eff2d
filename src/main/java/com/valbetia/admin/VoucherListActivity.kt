/*
 * Lists vouchers through a RowAdapter attached to rvVouchers and reloads it in onCreate and on
 * every resume, so the first showing reloads twice.
 */
package com.valbetia.admin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import unnamed.RowAdapter

/**
 * VoucherListActivity: displays all vouchers for a given Commission.
 */
class VoucherListActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RowAdapter
    lateinit var commissionId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_list)
        // Without a commissionId extra the activity finishes, and onCreate returns before any view
        // is set up.
        commissionId = intent.getStringExtra("commissionId") ?: return finish()
        recyclerView = findViewById(R.id.rvVouchers)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RowAdapter(this)
        recyclerView.adapter = adapter
        adapter.reload()
    }

    override fun onResume() {
        super.onResume()
        adapter.reload()
    }
}
