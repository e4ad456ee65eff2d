/*
 * Drives the settings screen under Robolectric. Each test builds a fresh SettingsActivity through
 * open(), clicks its buttons and switches, then checks the started activity, the latest toast, the
 * button text or the status colour. Time buttons go through pick(), which answers the time picker
 * the click opens before the button is read.
 */
package com.valbetia.admin

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J76: the admin settings screen (MainActivity's settings icon): sales windows, status switches, menu buttons. */
@RunWith(RobolectricTestRunner::class)
class AdminSettingsTest {

    private fun open(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * The click must leave a TimePickerDialog as the newest dialog. updateTime sets the wanted
     * time before the positive button confirms it. Screens.settle then lets the screen's posted
     * response run, so the button text and toast are current when the test reads them.
     */
    private fun pick(a: SettingsActivity, button: Int, hour: Int, minute: Int) {
        a.findViewById<Button>(button).performClick()
        val picker = Screens.latestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
    }

    @Test
    fun menuButtonsOpenTheClosedNumberAndTopNumberScreens() {
        val a = open()
        a.findViewById<Button>(R.id.btnCloseNumber).performClick()
        // nextStartedActivity takes the queued start off the shadow, so each check reads only the
        // intent of the click just before it.
        assertEquals(CloseNumberActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertFalse(a.isFinishing)
        a.findViewById<Button>(R.id.btnTopNumberClose).performClick()
        assertEquals(TopNumberActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // Reset starts no screen here; it only shows a toast, whose exact text is checked.
        a.findViewById<Button>(R.id.btnReset).performClick()
        assertEquals("RESET ပြုလုပ်ရန် - Reset Settings", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun topCloseNumberButtonOpensTheTopClosedNumbersScreen() {
        val a = open()
        a.findViewById<Button>(R.id.btnTopCloseNumber).performClick()
        assertEquals(TopCloseNumberActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun timeButtonsTakeOnlyTheirHalfOfTheDay() {
        val a = open()
        pick(a, R.id.btnMorningStart, 9, 30)
        assertEquals("9:30", a.findViewById<Button>(R.id.btnMorningStart).text.toString())
        assertEquals("အချိန်သတ်မှတ်ပြီးပါပြီ: 9:30 AM", ShadowToast.getTextOfLatestToast())
        // 16:05 is shown as 4:05, in 12-hour form with no AM or PM suffix on the button.
        pick(a, R.id.btnEveningEnd, 16, 5)
        assertEquals("4:05", a.findViewById<Button>(R.id.btnEveningEnd).text.toString())

        // 14:00 is past noon, so the morning end button keeps its label End and a warning toast
        // replaces the confirmation.
        pick(a, R.id.btnMorningEnd, 14, 0)
        assertEquals("End", a.findViewById<Button>(R.id.btnMorningEnd).text.toString())
        assertEquals("မနက်ပိုင်း အချိန်သာ ရွေးချယ်နိုင်ပါသည် (AM)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchesColourTheirStatus() {
        val a = open()
        // The first click turns the evening switch on, coloured green, and the second turns it
        // off, coloured red. The morning switch is never touched, so its status still reads Off.
        a.findViewById<Switch>(R.id.switchEvening).performClick()
        val status = a.findViewById<TextView>(R.id.tvEveningStatus)
        assertEquals(a.getColor(R.color.text_green), status.currentTextColor)
        a.findViewById<Switch>(R.id.switchEvening).performClick()
        assertEquals(a.getColor(R.color.text_red), status.currentTextColor)
        assertEquals("Off", a.findViewById<TextView>(R.id.tvMorningStatus).text.toString())
    }
}
