/*
 * Lists the blocked numbers kept by BlockedNumbersHelper in a single-column grid and lets each one
 * be closed or deleted. onResume reloads the helper's keys, sorted, into numberList, which the
 * adapter displays, so changes made elsewhere appear when the screen returns. The add button and
 * each row's close action hand off to CloseNumberClickListener, while delete goes through
 * confirmDelete. The companion's closedNumbers list is shared across instances and emptied on
 * every onCreate.
 */
package com.valbetia.admin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kyawminaung3d.R

import unnamed.BlockedNumbersHelper
import unnamed.BrakeNumberAdapter
import unnamed.ClickHandler
import unnamed.CloseNumberClickListener

class CloseNumberActivity : AppCompatActivity() {

    lateinit var numberAdapter: BrakeNumberAdapter
    private lateinit var numbersView: RecyclerView
    /**
     * Mirrors the helper's keys in sorted order, and the adapter reads rows from it by position.
     */
    val numberList = ArrayList<String>()

    companion object {
        // Lives in the companion, so it outlasts any one activity and is shared by all instances
        // until onCreate clears it.
        val closedNumbers: ArrayList<String> = ArrayList()

        /** Asks to delete the closed number (CloseNumberLambda's call). */
        fun confirmDelete(activity: CloseNumberActivity, number: String) = activity.confirmDelete(number)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_close_number)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(CloseNumberClickListener(this, 0))

        numbersView = findViewById(R.id.rvNumbers)

        findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            CloseNumberClickListener(this, 1).onClick(it)
        }

        // onDelete is bound to the private confirmDelete. onClose builds a new listener on each
        // click, passing the tapped number as its third argument.
        numberAdapter = BrakeNumberAdapter(
            numbers = numberList,
            onClose = {
                CloseNumberClickListener(this, 1, it).onClick(numbersView)
            },
            onDelete = ::confirmDelete
        )

        numbersView.layoutManager = GridLayoutManager(this, 1)
        numbersView.adapter = numberAdapter

        // Clear closed numbers on activity creation
        closedNumbers.clear()
    }

    override fun onResume() {
        super.onResume()
        // Clearing and refilling keeps the same list object the adapter was given, so
        // notifyDataSetChanged redraws from that reference.
        numberList.clear()
        numberList.addAll(
            BlockedNumbersHelper.loadBlockedNumbers(this)
                .keys
                .sorted()
        )
        numberAdapter.notifyDataSetChanged()
    }

    private fun confirmDelete(number: String) {
        AlertDialog.Builder(this)
            .setTitle("ဂဏန်းဖျက်ရန်")
            .setMessage("ဂဏန်း $number ကို ဖျက်မှာ သေချာပါသလား?")
            .setPositiveButton("ဖျက်မည်") { _, _ ->
                BlockedNumbersHelper.saveBlockedNumbers(this, BlockedNumbersHelper.loadBlockedNumbers(this).apply { remove(number) })

                // Remove from closed numbers list
                closedNumbers.remove(number)

                // Remove from RecyclerView immediately
                val pos = numberList.indexOf(number)
                // indexOf returns -1 when the number is not listed, and that case skips the row
                // removal.
                if (pos != -1) {
                    numberList.removeAt(pos)
                    numberAdapter.notifyItemRemoved(pos)
                }
            }
            .setPositiveButton("ဖျက်မည်", ClickHandler(1, this, number))
            .setNegativeButton("မဖျက်တော့", null)
            .show()
    }
}
