/*
 * Opens a screen for one broker. It reads the brokerName extra, using an empty string when it is
 * absent, and shows BrokerRecordsContent built from it.
 */
package com.valbetia.admin

import android.os.Bundle

import androidx.activity.ComponentActivity

import unnamed.BrokerRecordsContent
import unnamed.ComposeContentHelper

class BrokerRecordsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val brokerName = intent.getStringExtra("brokerName") ?: ""
        ComposeContentHelper.setComposeContent(this, BrokerRecordsContent(brokerName))
    }
}
