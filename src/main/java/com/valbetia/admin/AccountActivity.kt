/*
 * Loads the shared commission cache from the repository when it is still empty, then hands the
 * screen to a Compose content helper built with this activity.
 */
package com.valbetia.admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.CommissionRepository
import unnamed.ComposableContent
import unnamed.ComposeContentHelper

class AccountActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cards list the agents; load them when no other screen has yet
        if (CommissionActivity.commissionCache.isEmpty()) {
            // addAll appends, so the emptiness check is what stops a second load from doubling the
            // entries.
            CommissionActivity.commissionCache.addAll(CommissionRepository.loadCommissions())
        }
        ComposeContentHelper.setContent(
            this,
            composableLambdaInstance(-42917623, true, ComposableContent(this, 2))
        )
    }
}
