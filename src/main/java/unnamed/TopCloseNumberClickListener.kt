/*
 * Handles the clicks on the top-close-number screen. Kind 0 sends a back press through the
 * activity's dispatcher. Any other kind opens a dialog with a numeric field that takes one
 * character and offers confirm and cancel buttons.
 */
package unnamed

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.valbetia.admin.TopCloseNumberActivity

// Kind 0 navigates back; any other kind asks for a new one-digit close number.
class TopCloseNumberClickListener(private val activity: TopCloseNumberActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val input = android.widget.EditText(activity).apply {
                    hint = "ဂဏန်းထည့်ပါ (၁လုံး)"
                    inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    // Together with take(1) below, this limits the input to a single digit.
                    filters = arrayOf(android.text.InputFilter.LengthFilter(1))
                }
                AlertDialog.Builder(activity)
                    .setTitle("ထိပ်ပိတ်ဂဏန်းအသစ်")
                    .setMessage("၁လုံးဂဏန်းထည့်ပေးပါ")
                    .setView(input)
                    .setPositiveButton("ထည့်မည်") { _, _ ->
                        val num = input.text.toString().trim().take(1).ifBlank { return@setPositiveButton }
                        // In this handler, a digit already in the activity's numbers list is not
                        // added a second time; instead a toast says it is already there. A new
                        // digit is appended, followed by a confirming toast.
                        if (num in activity.numbers) {
                            Toast.makeText(activity, "ဂဏန်း $num ထိပ်ပိတ်ထည့်ပြီးပါပြီ", Toast.LENGTH_SHORT).show()
                        } else {
                            activity.numbers.add(num)
                            Toast.makeText(activity, "ဂဏန်း $num ထိပ်ပိတ်ထည့်လိုက်ပါပြီ", Toast.LENGTH_SHORT).show()
                        }
                    }
                    .setPositiveButton("ထည့်မည်", ClickHandler(5, input, activity))
                    .setNegativeButton("မလုပ်တော့", null)
                    .create().show()
            }
        }
    }
}
