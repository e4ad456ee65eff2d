/*
 * Tests the admin's licence generator dialog up to the point where a key would be made, and the
 * licence line in seller settings. The generator shows its dialog on start. A missing device id
 * gets a toast and a fresh dialog, and Cancel closes the screen.
 */
package com.valbetia.admin

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J5 (the admin's key generator, without making a key) and J6 (licence info in seller settings). */
@RunWith(RobolectricTestRunner::class)
class LicenceScreensTest {

    /**
     * Robolectric remembers every dialog that was shown, so this keeps only the ones still on
     * screen.
     */
    private fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    @Test
    fun generatorShowsOneDialogAsksForADeviceIdAndCancelCloses() {
        val generator = Robolectric.buildActivity(LicenseGeneratorActivity::class.java).setup().get()
        assertEquals(1, shown().size)
        val dialog = shown().single() as AlertDialog
        dialog.findViewById<Switch>(R.id.switchLifetime)!!.isChecked = true
        // Turning on the lifetime switch disables the validity field.
        assertFalse(dialog.findViewById<EditText>(R.id.etValidity)!!.isEnabled)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        // With no device id entered, the generator refuses with a toast.
        assertEquals("Device ID ထည့်ပါ", ShadowToast.getTextOfLatestToast())
        val again = shown().single() as AlertDialog
        // A new dialog instance is showing, not the first one.
        assertNotSame(dialog, again)

        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screens.settle()
        assertTrue(generator.isFinishing)
    }

    @Test
    fun sellerSettingsSayTheAppIsNotActivatedWithoutALicence() {
        val settings = Robolectric.buildActivity(SellerSettingsActivity::class.java).setup().get()
        // No licence is stored, so the info line reads Not Activated.
        assertEquals("License: Not Activated", settings.findViewById<TextView>(R.id.tvLicenseInfo).text.toString())
    }
}
