package com.valbetia.admin

import android.os.Bundle

import androidx.activity.ComponentActivity

import unnamed.ComposeContentHelper

class WinningNumberActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeContentHelper.setContent(this) {
            WinningNumberScreen(this)
        }
    }
}
