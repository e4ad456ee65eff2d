/*
 * Hosts a Compose screen by passing ComposeContentHelper a block that renders
 * WinningNumberContentLambda built with this activity and code 2.
 */
package com.valbetia.admin

import android.os.Bundle

import androidx.activity.ComponentActivity

import unnamed.ComposeContentHelper
import unnamed.WinningNumberContentLambda

class WinningNumberActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeContentHelper.setContent(this) {
            WinningNumberContentLambda(this, 2).Content()
        }
    }
}
