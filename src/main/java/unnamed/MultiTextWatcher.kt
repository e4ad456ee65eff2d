/*
 * One TextWatcher class serves several hosts, and kind decides how host is cast and which callback
 * does work. Kind 0 updates a voucher screen's name filter on every change, and kind 1 delays a
 * paste screen's total recount until typing pauses. Kinds 2 and 3 refresh search view buttons. Any
 * other kind refreshes a text input layout's label, counter and placeholder after each edit.
 * beforeTextChanged does nothing for any kind.
 */
package unnamed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import com.google.android.material.textfield.TextInputLayout
import com.valbetia.admin.AllVouchersActivity
import com.valbetia.admin.PasteActivity

class MultiTextWatcher(@JvmField val host: KeyEvent.Callback?, @JvmField val kind: Int) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            else -> Unit
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val activity = host as AllVouchersActivity
                // A null text becomes an empty filter, and the adapter reloads on every keystroke.
                activity.nameFilter = text?.toString().orEmpty()
                activity.adapter.reload()
            }
            1 -> Unit
            2 -> {
                // The query is read back from the search text view rather than from the text
                // argument.
                val s = host as SearchView
                s.mUserQuery = s.mSearchSrcTextView.text
                val empty = TextUtils.isEmpty(s.mUserQuery)
                s.updateSubmitButton(!empty)
                var visibility = View.GONE
                // The voice button is shown only when it is enabled, the view is expanded and the
                // query is empty, and in that case the go button is hidden. Otherwise the voice
                // button is hidden.
                if (s.mVoiceButtonEnabled && !s.isIconified && empty) {
                    s.mGoButton.visibility = View.GONE
                    visibility = View.VISIBLE
                }
                s.findViewById<View>(androidx.appcompat.R.id.search_voice_btn).visibility = visibility
                s.updateCloseButton()
                s.updateSubmitArea()
                text.toString()
                Unit
            }
            3 -> {
                val s = host as com.google.android.material.search.SearchView
                // text is dereferenced with !!, so a null text throws here.
                s.clearButton.visibility = if (text!!.length > 0) View.VISIBLE else View.GONE
            }
            else -> Unit
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> Unit
            1 -> {
                if (editable != null) {
                    val paste = host as PasteActivity
                    // Removing the pending runnable before posting it again restarts the 300 ms
                    // delay. The recount therefore runs once, 300 ms after the last edit; a null
                    // editable leaves any pending recount as it is.
                    paste.handler.removeCallbacks(paste.recountTotalsRunnable)
                    paste.handler.postDelayed(paste.recountTotalsRunnable, 300)
                }
            }
            2, 3 -> Unit
            else -> {
                val input = host as TextInputLayout
                input.updateLabelState(!input.restoringSavedState, false)
                // The counter and the placeholder are refreshed only when their features are
                // enabled.
                if (input.isCounterEnabled) input.updateCounter(editable)
                if (input.placeholderEnabled) input.updatePlaceholderText(editable)
            }
        }
    }
}
