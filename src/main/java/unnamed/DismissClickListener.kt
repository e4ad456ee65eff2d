package unnamed

import android.content.DialogInterface

/** Closes the paste screen's brake-check result dialog: 0 for "No" on a confirm, 1 for "OK" on a notice. */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
