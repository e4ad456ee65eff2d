/*
 * Shows the ledger screen, which is built entirely in Compose by LedgerContentLambda with this
 * activity passed in; nothing else is set up here.
 */
package com.valbetia.admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.ComposeContentHelper
import unnamed.LedgerContentLambda

class LedgerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeContentHelper.setContent(
            this,
            composableLambdaInstance(-1863244345, true, LedgerContentLambda(this, 2))
        )
    }
}
