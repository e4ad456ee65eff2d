package com.valbetia.admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.ComposableContent
import unnamed.ComposeContentHelper

class AccountActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeContentHelper.setContent(
            this,
            composableLambdaInstance(-42917623, true, ComposableContent(this, 2))
        )
    }
}
