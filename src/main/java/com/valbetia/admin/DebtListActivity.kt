/*
 * Lists the debts recorded under one commission, chosen by the commissionId extra, and shows its
 * payable and receivable totals. refreshTotals reloads the rows and totals from DebtStore and runs
 * both at creation and on every resume. This means the screen reflects changes made while it was
 * hidden. Row clicks go to a DebtClickListener that receives this activity.
 */
package com.valbetia.admin

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import java.text.NumberFormat
import java.util.Locale

import unnamed.DebtClickListener
import unnamed.DebtEntry
import unnamed.DebtStore
import unnamed.RowAdapter

class DebtListActivity : AppCompatActivity() {

    private lateinit var debtsView: RecyclerView
    private lateinit var adapter: RowAdapter
    private val debtList = ArrayList<DebtEntry>()

    lateinit var commissionId: String
    private lateinit var commissionName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debt_list)

        // Without a commissionId, the screen finishes at once and nothing below runs. A missing
        // name falls back to a fixed label.
        commissionId = intent.getStringExtra("commissionId") ?: run {
            finish(); return
        }
        commissionName = intent.getStringExtra("commissionName") ?: "ကော်မရှင်"

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "$commissionName ၏ အကြွေးစာရင်း"

        debtsView = findViewById(R.id.rvDebts)
        debtsView.layoutManager = LinearLayoutManager(this)

        adapter = RowAdapter(debtList, DebtClickListener(this, 2))
        debtsView.adapter = adapter

        refreshTotals()
    }

    override fun onResume() {
        super.onResume()
        refreshTotals()
    }

    /**
     * Reloads the same list object the adapter holds, then recomputes both totals. It needs the
     * adapter created in onCreate, which is why it is called only after that.
     */
    fun refreshTotals() {
        debtList.clear()
        debtList.addAll(DebtStore.getDebts(commissionId))
        adapter.notifyDataSetChanged()

        // Sums of uncleared payable and receivable debts
        val (payable, receivable) = DebtStore.getTotals(commissionId)

        // Locale.US formatting groups thousands with commas, so 1500000 is shown as 1,500,000.
        val formatter = NumberFormat.getInstance(Locale.US)
        val tvPayable = findViewById<TextView>(R.id.tvTotalPayable)
        val tvReceivable = findViewById<TextView>(R.id.tvTotalReceivable)
        tvPayable.text = "စုစုပေါင်း ပေးရန် ${formatter.format(payable)}"
        tvReceivable.text = "စုစုပေါင်း ရရန် ${formatter.format(receivable)}"
    }
}
