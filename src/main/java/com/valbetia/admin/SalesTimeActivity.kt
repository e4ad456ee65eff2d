package com.valbetia.admin

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kyawminaung3d.R
import unnamed.RowAdapter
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

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // FAB click
        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener {
            val intent = Intent(this, AddSalesTimeActivity::class.java)
            startActivity(intent)
        }

        loadSalesTimes()
    }

    fun loadSalesTimes() {
        val times = SalesTimes.getSalesTimes(this)

        adapter = RowAdapter(times, { salesTime ->
            val intent = Intent(this, AddSalesTimeActivity::class.java)
            intent.putExtra(AddSalesTimeActivity.EXTRA_SALESTIME, salesTime)
            startActivity(intent)
        })

        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        loadSalesTimes()  // Refresh list
    }
}
