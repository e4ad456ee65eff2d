/*
 * Wraps AppCompat's AlertDialog.Builder so that dialog parts can be set as properties. Each
 * DialogParams setter stores the value and passes it straight on to the builder's own setter.
 * Values assigned through params before the dialog is created therefore end up in that dialog.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * AppCompat's AlertDialog.Builder; `params` sets the dialog's parts through the builder's own setters.
 */
open class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    /**
     * Built around this builder, so assigning params.title or params.message changes the dialog
     * this same builder creates.
     */
    val params = DialogParams(this)

    fun setPositive(text: CharSequence, listener: DialogInterface.OnClickListener?) = setPositiveButton(text, listener)

    fun setNegative(text: CharSequence, listener: DialogInterface.OnClickListener?) = setNegativeButton(text, listener)
}

typealias DialogBuilder = AlertDialogBuilder

typealias AlertParams = DialogParams

class DialogParams(private val builder: AlertDialog.Builder) {
    var title: CharSequence? = null
        set(value) { field = value; builder.setTitle(value) }
    var message: CharSequence? = null
        set(value) { field = value; builder.setMessage(value) }
    var view: View? = null
        set(value) { field = value; builder.setView(value) }
    var cancelable = true
        set(value) { field = value; builder.setCancelable(value) }
    /**
     * Setting items passes along the current itemClickListener, and setting itemClickListener
     * passes the current items again. Whichever of the two is assigned last, the builder ends up
     * holding both.
     */
    var items: Array<out CharSequence>? = null
        set(value) { field = value; builder.setItems(value, itemClickListener) }
    var itemClickListener: DialogInterface.OnClickListener? = null
        set(value) { field = value; builder.setItems(items, value) }
    /**
     * mTitle and mMessage are delegated to title and message, so writing them also goes through
     * those setters to the builder.
     */
    var mTitle by ::title
    var mMessage by ::message
}
