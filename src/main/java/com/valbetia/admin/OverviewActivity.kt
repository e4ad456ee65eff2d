/*
 * Shows the overview screen, which is built entirely in Compose by OverviewContentLambda with this
 * activity passed in; nothing else is set up here.
 */
package com.valbetia.admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.ComposeContentHelper
import unnamed.OverviewContentLambda

class OverviewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeContentHelper.setContent(
            this,
            composableLambdaInstance(172538503, true, OverviewContentLambda(this, 2))
        )
    }
}
