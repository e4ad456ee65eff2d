/*
 * Form for creating or editing a sales time. An optional SalesTime parcel in the intent fills the
 * five text fields. The floating save button hands those fields and this activity to a click
 * listener. The salesTime property keeps the parcel read in onCreate. It stays null for a new
 * entry, which is how a holder of the activity can tell editing from creating.
 */
package com.valbetia.admin

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.kyawminaung3d.R
import unnamed.LineClickListener

class AddSalesTimeActivity : AppCompatActivity() {

    companion object {
        /** The sales time to edit (a SalesTime). */
        const val EXTRA_SALESTIME = "SALES_TIME"
    }

    var salesTime: SalesTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sales_time)

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        val etName = findViewById<TextInputEditText>(R.id.etName)
        val etCommission = findViewById<TextInputEditText>(R.id.etCommission)
        val etMultiplier = findViewById<TextInputEditText>(R.id.etMultiplier)
        val etNeighborMultiplier = findViewById<TextInputEditText>(R.id.etNeighborMultiplier)
        val etBrakeAmount = findViewById<TextInputEditText>(R.id.etBrakeAmount)
        val fabSave = findViewById<FloatingActionButton>(R.id.fabSave)

        // getParcelableExtra returns null when the extra is absent, so the form starts empty.
        salesTime = intent.getParcelableExtra(EXTRA_SALESTIME)

        // Pre-fill if editing an existing sales time
        salesTime?.let { st ->
            etName.setText(st.timeName)
            // toInt drops the fraction, so 12.0 shows as 12, and 12.7 would show as 12 too.
            etCommission.setText(st.commission.toInt().toString()) // remove .0
            etMultiplier.setText(st.multiplier.toString())
            etNeighborMultiplier.setText(st.neighborMultiplier.toString())
            // A zero or negative amount leaves the field blank instead of showing the number.
            if (st.brakeAmount > 0) {
                etBrakeAmount.setText(st.brakeAmount.toString())
            }
        }

        ivBack.setOnClickListener { finish() }

        fabSave.setOnClickListener(
            LineClickListener(
                etName,
                etCommission,
                etMultiplier,
                etNeighborMultiplier,
                this,
                etBrakeAmount
            )
        )
    }
}
