/*
 * Shows the report screen, which is built entirely in Compose by ReportContentLambda with this
 * activity passed in; nothing else is set up here.
 */
package com.valbetia.admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.ComposeContentHelper
import unnamed.ReportContentLambda

class ReportActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComposeContentHelper.setContent(
            this,
            composableLambdaInstance(-87676569, true, ReportContentLambda(this, 2))
        )
    }
}
