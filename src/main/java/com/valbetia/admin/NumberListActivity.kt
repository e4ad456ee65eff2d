/*
 * Lists the numbers for one commission in a RecyclerView backed by RowAdapter, which receives this
 * activity. The list is reloaded when the activity is created and again on every resume. The
 * activity finishes when the commissionId extra is missing. The copy button is handled by
 * CardClickListener case 8.
 */
package com.valbetia.admin

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import unnamed.CardClickListener
import unnamed.RowAdapter

class NumberListActivity : AppCompatActivity() {

    lateinit var rv: RecyclerView
    lateinit var adapter: RowAdapter
    lateinit var tvTotal: TextView
    lateinit var tvCommission: TextView
    lateinit var tvNet: TextView
    lateinit var commissionId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_number_list)

        // The run block finishes the activity and returns from onCreate before any view is bound.
        // Because finish() is called during onCreate, onResume is skipped, so it never touches an
        // unset adapter.
        commissionId = intent.getStringExtra("commissionId") ?: run { finish(); return }

        rv           = findViewById(R.id.rvNumbers)
        tvTotal      = findViewById(R.id.tvTotal)
        tvCommission = findViewById(R.id.tvCommission)
        tvNet        = findViewById(R.id.tvNet)

        rv.layoutManager = LinearLayoutManager(this)
        adapter = RowAdapter(this)
        rv.adapter = adapter

        // onResume reloads the list as well, so the first resume after creation loads it twice.
        adapter.reload()

        findViewById<android.view.View>(R.id.btnCopy).setOnClickListener(CardClickListener(this, 8))
    }

    override fun onResume() {
        super.onResume()
        adapter.reload()
    }
}
