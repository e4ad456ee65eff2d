/*
 * Opens a Compose keypad screen for one commission, which is named by an intent extra, and closes
 * at once when that extra is missing. The commission is looked up in
 * CommissionActivity.commissionCache to get the header title and break limit. These values, the
 * add-to-existing flag, the submission index and the activity itself are passed to
 * KeypadComposable. A ToneGenerator is created in onCreate and released in onDestroy.
 */
package com.valbetia.admin

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.ComposeContentHelper
import unnamed.KeypadComposable

class KeypadActivity : ComponentActivity() {

    /**
     * Stays null when the generator cannot be created, so every use must allow for null.
     */
    var toneGenerator: ToneGenerator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val commissionId = intent.getStringExtra("EXTRA_COMMISSION_ID")
        if (commissionId == null) {
            finish()
            return
        }

        val commission = CommissionActivity.commissionCache.find { it.commissionId == commissionId }
        val headerTitle = commission?.name ?: "Unknown"
        // Falls back to 0 when the commission is not cached, has no break limit, or has a
        // non-numeric one. For example, "abc" gives 0 and "500" gives 500.
        val breakLimit = commission?.breakLimit?.toIntOrNull() ?: 0

        val addToExisting = intent.getBooleanExtra("ADD_TO_EXISTING", false)
        // Gives -1 when the extra was not passed.
        val submissionIndex = intent.getIntExtra("SUBMISSION_INDEX", -1)

        toneGenerator = try {
            ToneGenerator(AudioManager.STREAM_MUSIC, 100)
        } catch (e: Exception) {
            null
        }

        ComposeContentHelper.setContent(
            this,
            composableLambdaInstance(
                1227552103,
                true,
                KeypadComposable(
                    headerTitle,
                    breakLimit,
                    commissionId,
                    this,
                    addToExisting,
                    submissionIndex,
                    2
                )
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the generator here frees the audio resource once the screen goes away.
        toneGenerator?.release()
        toneGenerator = null
    }
}
