/*
 * Finds the app's launcher activities through the package manager and builds each one. It checks
 * that without a licence each launcher starts licence activation and finishes itself. It then
 * builds the activation screen from that same intent, prints its visible texts and checks that the
 * key field and the Activate label are showing.
 */
package com.valbetia.admin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.kyawminaung3d.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app the way the phone does: each launcher activity of the manifest, then the screen it hands on to,
 * and prints the texts of the visible views. Without a licence both open the licence-activation screen.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherActivitiesOpenTheLicenceActivationScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Finds every activity that answers MAIN with the LAUNCHER category in this package.
        val launchers = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).map { it.activityInfo.name }
        // Both lists are sorted, so the order the package manager returns them in does not matter.
        assertEquals(listOf(SellerMainActivity::class.java.name, MainActivity::class.java.name).sorted(), launchers.sorted())
        for (name in launchers) {
            @Suppress("UNCHECKED_CAST")
            val launcher = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
            val next = shadowOf(launcher).nextStartedActivity
            assertEquals(LicenseActivationActivity::class.java.name, next.component?.className)
            assertTrue(launcher.isFinishing)
            // Built from the intent the launcher sent, so the activation screen receives the same
            // extras.
            val screen = Robolectric.buildActivity(LicenseActivationActivity::class.java, next).setup().get()
            val texts = visibleTexts(screen.window.decorView)
            println("$name -> ${screen.javaClass.simpleName}: $texts")
            assertTrue(screen.findViewById<EditText>(R.id.etLicenseKey).isShown)
            assertTrue(texts.toString(), texts.contains("Activate"))
        }
    }

    /**
     * Hidden views and all their children are skipped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        // Checked before TextView because EditText extends it. A field is shown in brackets, with
        // its hint when it is empty.
        view is EditText -> listOf("[" + (view.text.ifEmpty { view.hint ?: "" }) + "]")
        // Blank TextViews are left out.
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        else -> emptyList()
    }
}
