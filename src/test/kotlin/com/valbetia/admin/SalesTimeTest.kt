/*
 * Tests the sales-time list and its add/edit form under Robolectric, with two sales times saved
 * before each test. The list is a RecyclerView of plain views, so rows are read by measuring and
 * laying it out by hand and looking up each row's TextViews. Tapping a row opens a chooser dialog
 * whose item picks edit or delete. The list and the form start each other through intents, which
 * the tests take from nextStartedActivity and pass into the next activity they build. Results are
 * checked through SalesTimes storage and CommissionRepository.
 */
package com.valbetia.admin

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.CommissionRepository
import unnamed.SalesTimes

/** J48-J50: the sales-time list, adding and editing a sales time, deleting one through the row's chooser. */
@RunWith(RobolectricTestRunner::class)
class SalesTimeTest {

    private val ctx: Context get() = Screens.context

    @Before
    fun seed() {
        // Morning has 8.0 commission, x80, x10 and no break amount; Evening has 10.0, x85, x5 and
        // 20000.
        SalesTimes.saveSalesTimes(ctx, listOf(
            SalesTime("t-morning", "Morning", 8.0, 80, 10, 0),
            SalesTime("t-evening", "Evening", 10.0, 85, 5, 20000)
        ))
    }

    private fun open(): SalesTimeActivity = Robolectric.buildActivity(SalesTimeActivity::class.java).setup().get()

    private fun rows(a: SalesTimeActivity): List<View> {
        // Robolectric runs no layout pass, and a RecyclerView attaches its rows only while laying
        // out. The list is therefore measured and laid out at a fixed 1080 x 5000 px, tall enough
        // for both rows.
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        // Returns the attached rows in adapter order, only those laid out.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Taps the row and picks [choice] (0 edit, 1 delete) in its chooser. */
    private fun choose(a: SalesTimeActivity, row: Int, choice: Int) {
        rows(a)[row].performClick()
        val chooser = Screens.latestDialog() as AlertDialog
        // The item view is passed as null; position and id both take the choice index.
        chooser.listView.performItemClick(null, choice, choice.toLong())
        Screens.settle()
    }

    /**
     * Sets each named field by its view id; fields not named keep their text.
     */
    private fun fill(a: AddSalesTimeActivity, vararg values: Pair<Int, String>) =
        values.forEach { (id, v) -> a.findViewById<TextInputEditText>(id).setText(v) }

    @Test
    fun listShowsEachSalesTime() {
        // Row 1 is the second saved time, Evening, and the index column counts from 1.
        val row = rows(open())[1]
        assertEquals(listOf("2", "Evening", "85", "5"), listOf(R.id.tvIndex, R.id.tvName, R.id.tvMultiplier, R.id.tvNeighborMultiplier).map { text(row, it) })
    }

    @Test
    fun addButtonSavesANewSalesTimeWithItsBrakeAmount() {
        val list = open()
        // The FAB starts the form, and that intent is passed to the built form so it opens with
        // the same extras as it would in the app.
        list.findViewById<View>(R.id.fab).performClick()
        val intent = shadowOf(list).nextStartedActivity
        val add = Robolectric.buildActivity(AddSalesTimeActivity::class.java, intent).setup().get()
        fill(add, R.id.etName to "Night", R.id.etCommission to "12", R.id.etMultiplier to "80",
            R.id.etNeighborMultiplier to "10", R.id.etBrakeAmount to "30000")
        add.findViewById<View>(R.id.fabSave).performClick()
        // The new time is appended at the end of the stored list.
        val saved = SalesTimes.loadSalesTimes(ctx).last()
        assertEquals(listOf("Night", 12.0, 80, 10, 30000), listOf(saved.timeName, saved.commission, saved.multiplier, saved.neighborMultiplier, saved.brakeAmount))
        // Saving also records the break amount as the global break under the new time's id.
        assertEquals(30000, CommissionRepository.getGlobalBreak(ctx, saved.timeId))
        // The form closes after a valid save.
        assertTrue(add.isFinishing)
    }

    @Test
    fun salesTimeNeedsAName() {
        // Built without an intent, so the form starts empty, as for a new time.
        val add = Robolectric.buildActivity(AddSalesTimeActivity::class.java).setup().get()
        fill(add, R.id.etCommission to "10", R.id.etMultiplier to "80", R.id.etNeighborMultiplier to "10")
        add.findViewById<View>(R.id.fabSave).performClick()
        // With the name empty, save only shows the toast: nothing is stored and the form stays
        // open.
        assertEquals("အချိန် ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        assertEquals(2, SalesTimes.loadSalesTimes(ctx).size)
        assertFalse(add.isFinishing)
    }

    @Test
    fun rowEditKeepsTheIdAndTheCommission() {
        val list = open()
        // Row 0 with choice 0 edits Morning.
        choose(list, 0, 0)
        val intent = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(AddSalesTimeActivity::class.java, intent).setup().get()
        // The form is prefilled from the stored time, and 8.0 shows as 8.
        assertEquals("8", edit.findViewById<TextInputEditText>(R.id.etCommission).text.toString())
        fill(edit, R.id.etName to "Early")
        edit.findViewById<View>(R.id.fabSave).performClick()
        val first = SalesTimes.loadSalesTimes(ctx).first()
        // The edited time keeps its id, its stored commission and its first place; only the name
        // changes.
        assertEquals(listOf("t-morning", "Early", 8.0), listOf(first.timeId, first.timeName, first.commission))
    }

    @Test
    fun rowDeleteAsksThenRemovesTheSalesTime() {
        val list = open()
        // Choice 1 asks first, and the confirmation is a second AlertDialog.
        choose(list, 0, 1)
        (Screens.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertEquals(listOf("t-evening"), SalesTimes.loadSalesTimes(ctx).map { it.timeId })
        // The list redraws without the deleted row.
        assertEquals(listOf("Evening"), rows(list).map { text(it, R.id.tvName) })
    }
}
