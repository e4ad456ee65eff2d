/*
 * Lists the number keys kept in NumberPrefs and lets the admin close or delete each one after a
 * confirmation dialog. onResume rebuilds numbers from storage in sorted order and notifies
 * BrakeNumberAdapter. The adapter's onClose and onDelete callbacks write to NumberPrefs first,
 * then drop the number from numbers and notify again. onCreate must run before onResume, because
 * onResume notifies the adapter that onCreate builds.
 */
package com.valbetia.admin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kyawminaung3d.R

import unnamed.BrakeNumberAdapter
import unnamed.TopCloseNumberClickListener
import unnamed.NumberPrefs

class TopCloseNumberActivity : AppCompatActivity() {
    /**
     * This list is filled only in onResume and trimmed by the dialog callbacks, and the adapter is
     * notified after each change.
     */
    val numbers = ArrayList<String>()
    private lateinit var numbersRecyclerView: RecyclerView
    lateinit var numberAdapter: BrakeNumberAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_close_number)

        // Back button
        findViewById<android.widget.ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // This replaces the finish lambda above, so back taps go to TopCloseNumberClickListener
        // with code 0.
        findViewById<android.widget.ImageView>(R.id.ivBack).setOnClickListener(TopCloseNumberClickListener(this, 0))

        // Initialize RecyclerView
        numbersRecyclerView = findViewById(R.id.rvNumbers)

        // FAB for adding new number
        findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            TopCloseNumberClickListener(this, 1).onClick(it)
        }

        // Initialize adapter
        numberAdapter = BrakeNumberAdapter(
            numbers,
            onClose = { number ->
                // Show confirmation dialog
                AlertDialog.Builder(this)
                    .setTitle("ဂဏန်းပိတ်ရန်")
                    .setMessage("ဂဏန်း $number ကို ပိတ်မှာ သေချာပါသလား?")
                    .setPositiveButton("ပိတ်မည်") { _, _ ->
                        // Mark number as closed in permanent storage
                        val closedNumbers = NumberPrefs.loadNumbers(this).toMutableMap()
                        // The key stays in the stored map with a fixed marker value. It leaves the
                        // visible list here, but the next onResume lists it again because onResume
                        // shows every key.
                        closedNumbers[number] = "ပိတ်"
                        NumberPrefs.saveNumbers(this, closedNumbers)

                        numbers.remove(number)
                        numberAdapter.notifyDataSetChanged()
                    }
                    .setNegativeButton("မပိတ်တော့", null)
                    .show()
            },
            onDelete = { number ->
                AlertDialog.Builder(this)
                    .setTitle("ဂဏန်းဖျက်ရန်")
                    .setMessage("ဂဏန်း $number ကို ဖျက်မှာ သေချာပါသလား?")
                    .setPositiveButton("ဖျက်မည်") { _, _ ->
                        // Remove from permanent storage
                        NumberPrefs.removeNumber(this, number)

                        // Storage is updated before the list, so a later onResume agrees with the
                        // removal made here.
                        numbers.remove(number)
                        numberAdapter.notifyDataSetChanged()
                    }
                    .setNegativeButton("မဖျက်တော့", null)
                    .show()
            }
        )

        // A span count of 1 gives a single-column grid.
        numbersRecyclerView.layoutManager = GridLayoutManager(this, 1)
        numbersRecyclerView.adapter = numberAdapter
    }

    override fun onResume() {
        super.onResume()
        // Refresh the number list from permanent storage
        numbers.clear()
        val allNumbers = NumberPrefs.loadNumbers(this) // This is a map
        // Keys are sorted as strings, so "10" comes before "9". Clearing the list first stops
        // duplicates from building up across resumes.
        numbers.addAll(allNumbers.keys.toList().sorted())
        numberAdapter.notifyDataSetChanged()
    }
}
