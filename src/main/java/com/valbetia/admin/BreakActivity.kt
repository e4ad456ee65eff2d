/*
 * Opens a screen whose whole content is the Compose content held in BreakContent.content, set once
 * at creation.
 */
package com.valbetia.admin

import android.os.Bundle

import androidx.activity.ComponentActivity

import unnamed.BreakContent
import unnamed.ComposeContentHelper

class BreakActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeContentHelper.setComposeContent(this, BreakContent.content)
    }
}
