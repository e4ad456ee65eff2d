/*
 * Shows a Compose screen built by ComposableContentLambda with code 1, after making sure
 * CommissionActivity.commissionCache is filled.
 */
package com.valbetia.admin

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView

import com.kyawminaung3d.R

import unnamed.CommissionRepository
import unnamed.ComposableContentLambda

class TopNumberActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_number)
        // The cache is loaded from CommissionRepository only when it is empty, so later opens
        // reuse whatever it already holds.
        if (CommissionActivity.commissionCache.isEmpty()) {
            CommissionActivity.commissionCache.addAll(CommissionRepository.loadCommissions())
        }

        // Back button
        findViewById<android.widget.ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Compose View
        findViewById<ComposeView>(R.id.compose_view).setContent {
            ComposableContentLambda(this, 1)()
        }
    }
}
