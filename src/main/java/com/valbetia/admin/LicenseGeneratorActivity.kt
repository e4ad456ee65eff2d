/*
 * Consists only of a dialog for generating a licence key; the activity has no layout of its own.
 * The dialog holds a device ID field, a validity field and a lifetime switch. The switch's
 * listener receives the validity field. The Generate button's listener receives all three inputs
 * and the activity, and the Cancel button's listener receives the activity.
 */
package com.valbetia.admin

import android.os.Bundle
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.kyawminaung3d.R
import unnamed.AlertDialogBuilder
import unnamed.AlertParams
import unnamed.CheckedChangeListener
import unnamed.DeleteClickListener
import unnamed.LicenseDialogClickListener

class LicenseGeneratorActivity : AppCompatActivity() {

    init {
        ArrayList<Any>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No main content — dialog only
        showGenerateKeyDialog()
    }

    fun showGenerateKeyDialog() {
        // The layout is inflated with no parent, because the dialog hosts it as its custom view.
        val dialogView = layoutInflater.inflate(R.layout.dialog_generate_key, null)
        val etDeviceId = dialogView.findViewById<EditText>(R.id.etDeviceId)
        val etValidity = dialogView.findViewById<EditText>(R.id.etValidity)
        val switchLifetime = dialogView.findViewById<Switch>(R.id.switchLifetime)

        switchLifetime.setOnCheckedChangeListener(CheckedChangeListener(etValidity, 2)
        )

        val builder = AlertDialogBuilder(this)
        val params = builder.params as AlertParams
        params.title = "🔑 Generate License Key"
        params.view = dialogView
        builder.setPositiveButton("Generate", DeleteClickListener(2, etDeviceId, switchLifetime, etValidity, this))
        builder.setNegativeButton("Cancel", LicenseDialogClickListener(this, 0)
        )
        // Setting cancelable to false means the back key and outside touches do not dismiss the
        // dialog; only its two buttons act on it.
        params.cancelable = false
        val dialog = builder.create()
        dialog.show()
    }
}
