/*
 * Opens a screen that shows BrokerListContent.content as its whole Compose content, with no other
 * setup or state.
 */
package com.valbetia.admin

import android.os.Bundle

import androidx.activity.ComponentActivity

import unnamed.BrokerListContent
import unnamed.ComposeContentHelper

class BrokerListActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeContentHelper.setComposeContent(this, BrokerListContent.content)
    }
}
