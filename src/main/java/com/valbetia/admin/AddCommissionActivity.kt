/*
 * Shows a form for one commission entry, either a new one or one looked up in the shared
 * commission cache by the "editCommissionId" extra. Save passes the name, rate and limit fields
 * with this activity to a click listener. The number shown in tvId is a 1-based position in the
 * cache, not the stored commission id. Back and Cancel both just close the screen.
 */
package com.valbetia.admin

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import unnamed.ActionClickListener2

class AddCommissionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_commission)

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        val tvId = findViewById<TextView>(R.id.tvId)
        val etName = findViewById<EditText>(R.id.etName)
        val etCommission = findViewById<EditText>(R.id.etCommission)
        val etBrakeLimit = findViewById<EditText>(R.id.etBrakeLimit)
        val btnCancel = findViewById<Button>(R.id.btnCancel)
        val btnSave = findViewById<Button>(R.id.btnSave)

        ivBack.setOnClickListener { finish() }
        btnCancel.setOnClickListener { finish() }

        // populate when editing
        val editCommissionId = intent.getStringExtra("editCommissionId")
        // A blank id is treated the same as a missing one, as a new entry.
        if (!editCommissionId.isNullOrBlank()) {
            val commission = CommissionActivity.commissionCache.find { it.commissionId == editCommissionId }
            // An id missing from the cache leaves the fields empty and tvId with its layout text.
            if (commission != null) {
                val index = CommissionActivity.commissionCache.indexOf(commission)
                // Cache position 0 shows as 1, so the third entry shows 3.
                tvId.text = (index + 1).toString()
                etName.setText(commission.name)
                etCommission.setText(commission.commissionRate)
                etBrakeLimit.setText(commission.breakLimit)
            }
        } else {
            // A new entry shows the next position: with 4 cached entries it shows 5.
            tvId.text = (CommissionActivity.commissionCache.size + 1).toString()
        }

        // Save
        btnSave.setOnClickListener(ActionClickListener2(etName, etCommission, etBrakeLimit, this, 0))
    }
}
