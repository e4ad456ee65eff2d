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
                activity.nameFilter = text?.toString().orEmpty()
                activity.adapter.reload()
            }
            1 -> Unit
            2 -> {
                val s = host as SearchView
                s.W = s.q.text
                val empty = TextUtils.isEmpty(s.W)
                s.v(!empty)
                var visibility = View.GONE
                if (s.V && !s.O && empty) {
                    s.v.visibility = View.GONE
                    visibility = View.VISIBLE
                }
                s.findViewById<View>(androidx.appcompat.R.id.search_voice_btn).visibility = visibility
                s.r()
                s.u()
                text.toString()
                Unit
            }
            3 -> {
                val s = host as com.google.android.material.search.SearchView
                s.l.visibility = if (text!!.length > 0) View.VISIBLE else View.GONE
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
                    paste.handler.removeCallbacks(paste.recountTotalsRunnable)
                    paste.handler.postDelayed(paste.recountTotalsRunnable, 300)
                }
            }
            2, 3 -> Unit
            else -> {
                val input = host as TextInputLayout
                input.u(!input.A0, false)
                if (input.l) input.n(editable)
                if (input.t) input.v(editable)
            }
        }
    }
}
