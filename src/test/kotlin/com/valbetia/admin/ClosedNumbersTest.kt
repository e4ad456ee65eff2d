/*
 * Tests two screens that keep lists of numbers. One screen keeps three-digit closed numbers in
 * BlockedNumbersHelper, and the other keeps single top-closed digits in NumberPrefs. Each test
 * builds the activity and drives it the way a user does: it taps the add button or a row, fills
 * the dialog's first EditText and presses the positive button. It then checks both the stored map
 * and the rows the RecyclerView lays out. Refused input is checked through the latest toast, and
 * the store is checked to be unchanged.
 */
package com.valbetia.admin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.BlockedNumbersHelper
import unnamed.NumberPrefs

/** J46 closed three-digit numbers (CloseNumberActivity) and J47 top-closed first digits (TopCloseNumberActivity). */
@RunWith(RobolectricTestRunner::class)
class ClosedNumbersTest {

    /**
     * Re-read from Screens on each access, so every test uses whatever context Screens hands out
     * at that moment.
     */
    private val ctx: Context get() = Screens.context

    @Before
    fun currentSalesTime() {
        // Runs before each test and gives the screens a current sales time id of t1. commit writes
        // synchronously, so the value is already stored when the activity is built.
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("current_sales_time_id", "t1").commit()
    }

    /**
     * Flattens a view tree depth-first, with each parent before its children. first() on the
     * result therefore picks the EditText that comes first in layout order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Casts to the framework AlertDialog. If the latest dialog is of another class, the cast
     * throws a ClassCastException.
     */
    private fun dialog(): AlertDialog = Screens.latestDialog() as AlertDialog

    private fun confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settling after the click lets the button's queued work finish before the test reads the
        // store or the toast.
        Screens.settle()
    }

    /** Taps the add button, types [text] into the dialog and confirms. */
    private fun add(a: Activity, text: String) {
        a.findViewById<View>(R.id.fabAdd).performClick()
        // The dialog is assumed to hold exactly the one input that matters: text goes into the
        // first EditText found in its decor view.
        views(dialog().window!!.decorView).filterIsInstance<EditText>().first().setText(text)
        confirm()
    }

    private fun rows(a: Activity): List<TextView> {
        val rv = a.findViewById<RecyclerView>(R.id.rvNumbers)
        // A RecyclerView creates no child views until it is measured and laid out. The exact 1080
        // x 5000 size leaves room for every row in these small lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 5000)
        // Each row is cast straight to TextView, so a row layout with another root would throw
        // here.
        return (0 until rv.childCount).map { rv.getChildAt(it) as TextView }
    }

    /**
     * Throws NoSuchElementException when no laid-out row shows that number.
     */
    private fun row(a: Activity, number: String) = rows(a).first { it.text == number }

    @Test
    fun closedNumberIsAddedAndDeletedThroughItsDialogs() {
        val a = Robolectric.buildActivity(CloseNumberActivity::class.java).setup().get()
        add(a, "123")
        // A closed number is stored with the value 0. The test also checks that it appears as the
        // only row.
        assertEquals(mapOf("123" to 0), BlockedNumbersHelper.loadBlockedNumbers(ctx))
        assertEquals(listOf("123"), rows(a).map { it.text.toString() })

        // A long press opens the delete dialog. Confirming it empties both the store and the list
        // and shows a toast naming the number.
        row(a, "123").performLongClick()
        confirm()
        assertEquals(emptyMap<String, Int>(), BlockedNumbersHelper.loadBlockedNumbers(ctx))
        assertEquals(emptyList<String>(), rows(a))
        assertEquals("ဂဏန်း 123 ဖျက်ပြီးပါပြီ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closedNumberMustBeThreeDigitsAndNew() {
        // Seeded before the activity is built, so the screen lists 123 from its first layout.
        BlockedNumbersHelper.saveBlockedNumbers(ctx, linkedMapOf("123" to 0))
        val a = Robolectric.buildActivity(CloseNumberActivity::class.java).setup().get()
        // "12" has only two digits, so it is refused with a toast.
        add(a, "12")
        assertEquals("၃လုံးဂဏန်းသာ ထည့်ပေးပါ", ShadowToast.getTextOfLatestToast())
        row(a, "123").performClick()
        // Tapping the row reopens the dialog. Typing the same number, 123, is then refused as a
        // duplicate, and the store still holds the single entry.
        views(dialog().window!!.decorView).filterIsInstance<EditText>().first().setText("123")
        confirm()
        assertEquals("ဂဏန်း 123 ရှိပြီးသားပါ", ShadowToast.getTextOfLatestToast())
        assertEquals(mapOf("123" to 0), BlockedNumbersHelper.loadBlockedNumbers(ctx))
        assertEquals(1, rows(a).size)
    }

    @Test
    fun tappedClosedNumberOpensInTheDialogAndIsChanged() {
        BlockedNumbersHelper.saveBlockedNumbers(ctx, linkedMapOf("123" to 0))
        val a = Robolectric.buildActivity(CloseNumberActivity::class.java).setup().get()
        row(a, "123").performClick()
        val input = views(dialog().window!!.decorView).filterIsInstance<EditText>().first()
        assertEquals("123", input.text.toString())
        // Editing replaces the entry rather than adding one: afterwards 456 is the only key and
        // the only row.
        input.setText("456")
        confirm()
        assertEquals(mapOf("456" to 0), BlockedNumbersHelper.loadBlockedNumbers(ctx))
        assertEquals(listOf("456"), rows(a).map { it.text.toString() })
    }

    @Test
    fun topCloseDigitIsSavedClosedAndDeleted() {
        val a = Robolectric.buildActivity(TopCloseNumberActivity::class.java).setup().get()
        add(a, "5")
        // Only the keys are checked here, because the value stored for a newly added digit is not
        // fixed by this test.
        assertEquals(setOf("5"), NumberPrefs.loadNumbers(ctx).keys)
        assertEquals(listOf("5"), rows(a).map { it.text.toString() })

        // Tapping a digit's row and confirming sets its stored value to the string checked on the
        // next line.
        row(a, "5").performClick()
        confirm()
        assertEquals("ပိတ်", NumberPrefs.loadNumbers(ctx)["5"])

        // A second, freshly built activity must load the digit from storage. Deleting through it
        // proves the delete also reaches NumberPrefs, which the next check confirms.
        Robolectric.buildActivity(TopCloseNumberActivity::class.java).setup().get().also { b ->
            row(b, "5").performLongClick()
            confirm()
            assertEquals(emptyList<String>(), rows(b))
        }
        assertFalse("5" in NumberPrefs.loadNumbers(ctx))
    }

    @Test
    fun topCloseTakesOneDigit() {
        val a = Robolectric.buildActivity(TopCloseNumberActivity::class.java).setup().get()
        // An empty entry is refused with the one-digit toast, and nothing is stored.
        add(a, "")
        assertEquals("၁လုံးဂဏန်းသာ ထည့်ပေးပါ", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyMap<String, Any>(), NumberPrefs.loadNumbers(ctx))
    }
}
