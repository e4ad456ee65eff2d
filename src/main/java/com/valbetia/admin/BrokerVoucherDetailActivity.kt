/*
 * Shows one broker's stored voucher in detail. onCreate reads the broker, date, sales-time id and
 * optional timestamp from the launching intent and takes the first matching voucher from
 * BreakStore. It fills a header with the name, dotted date, sales-time name and reformatted clock
 * time. The voucher's items are copied, sorted with ComparatorByAmount(3), into the public items
 * list, which updateTotal sums. updateVoucher writes that list back to BreakStore under the same
 * four intent values and closes the screen once the list is empty.
 */
package com.valbetia.admin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kyawminaung3d.R

import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.ActionClickListener
import unnamed.BreakStore
import unnamed.ComparatorByAmount
import unnamed.RecordItem
import unnamed.SalesTimes
import unnamed.VoucherListAdapter

class BrokerVoucherDetailActivity : AppCompatActivity() {

    private var brokerName = ""
    private var recordDate = ""
    private var recordTimeOfDay = ""
    private var recordTimestamp = ""
    var displayIndex = 1

    val items = mutableListOf<RecordItem>()
    lateinit var adapter: VoucherListAdapter
    private lateinit var totalText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_detail)

        // A missing broker name ends onCreate right after the layout is set, so the screen stays
        // open but unfilled. The other extras default to empty strings and the display index to 1.
        brokerName = intent.getStringExtra("brokerName") ?: return
        recordDate = intent.getStringExtra("recordDate") ?: ""
        recordTimeOfDay = intent.getStringExtra("recordTimeOfDay") ?: ""
        recordTimestamp = intent.getStringExtra("recordTimestamp") ?: ""
        displayIndex = intent.getIntExtra("recordDisplayIndex", 1)

        // Only the voucher matching the given date, time and timestamp
        val voucherRecord =
            BreakStore.getBreaksForBroker(brokerName)
                .firstOrNull {
                    // An empty timestamp matches any voucher with the same date and sales time, so
                    // the first such voucher is used. A non-empty timestamp must match exactly. If
                    // nothing matches, onCreate returns with no header or list filled.
                    it.date == recordDate &&
                            it.timeOfDay == recordTimeOfDay &&
                            (recordTimestamp.isEmpty() || it.timestamp == recordTimestamp)
                } ?: return

        // Hide add button on detail screen
        findViewById<ImageView>(R.id.ivAddEntry).visibility = View.GONE

        // Display name of the sales time, falling back to its id
        val times = SalesTimes.loadLocal(this)
        // Looks the record's time id up among the locally loaded sales times. An unknown id shows
        // the raw id instead of a name.
        val timeName =
            times.associateBy { it.timeId }[voucherRecord.timeOfDay]
                ?.timeName ?: voucherRecord.timeOfDay

        /* ---------------- HEADER ---------------- */
        findViewById<TextView>(R.id.tvHeaderName).text =
            "အမည် : $brokerName"

        val formattedDate = toDottedDate(voucherRecord.date)

        findViewById<TextView>(R.id.tvHeaderDate).text = buildString {
            append("ရက်စွဲ  :  ")
            append(formattedDate)
            append(" ( $timeName")

            if (voucherRecord.timestamp.isNotEmpty()) {
                // Converts 24-hour input to 12-hour output with no AM/PM marker, so a timestamp of
                // 14:30:15 is shown as 2:30:15.
                val timeSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val outSdf = SimpleDateFormat("h:mm:ss", Locale.getDefault())

                // A timestamp that does not parse as HH:mm:ss throws, and the raw string is shown
                // instead.
                val cleanTime = try {
                    outSdf.format(timeSdf.parse(voucherRecord.timestamp)!!)
                } catch (e: Exception) {
                    voucherRecord.timestamp
                }

                append(" ")
                append(cleanTime)
            }

            append(" )")
        }

        /* ---------------- ENTRIES ---------------- */
        totalText = findViewById(R.id.tvTotal)
        items.clear()
        // sortedWith always returns a new list, so sorting here leaves the stored voucher's own
        // item list in its original order.
        items.addAll(voucherRecord.items.sortedWith(ComparatorByAmount(3)))

        val rv = findViewById<RecyclerView>(R.id.rvDetail)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = VoucherListAdapter(this, 0)
        rv.adapter = adapter
        updateTotal()

        /* ---------------- ACTIONS ---------------- */
        findViewById<ImageView>(R.id.ivCopyVoucher).setOnClickListener(
            ActionClickListener(1, this, timeName)
        )
    }

    /**
     * Sums amount over every item currently in the list, so an empty list shows 0. It relies on
     * totalText having been bound in onCreate.
     */
    fun updateTotal() {
        val total = items.sumOf { it.amount }
        totalText.text = total.toString()
    }

    // Update the persisted voucher entries into global BreakStore. If empty, delete voucher.
    fun updateVoucher() {
        // The update is keyed by the intent values rather than the matched record's fields. With
        // an empty recordTimestamp, BreakStore therefore receives an empty timestamp.
        BreakStore.updateVoucherItems(
            brokerName,
            recordDate,
            recordTimeOfDay,
            recordTimestamp,
            items.toList()
        )
        if (items.isEmpty()) {
            Toast.makeText(this, "စာရင်းအားလုံးဖျက်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    companion object {

        /**
         * Reverses the first three dash-separated parts and joins them with dots, so a yyyy-MM-dd
         * string becomes dd.MM.yyyy. Any extra parts are dropped. Fewer than three parts throws
         * IndexOutOfBoundsException, and the input is returned unchanged.
         */
        fun toDottedDate(date: String): String {
            return try {
                val parts = date.split("-")
                "${parts[2]}.${parts[1]}.${parts[0]}"
            } catch (e: Exception) {
                date
            }
        }
    }
}
