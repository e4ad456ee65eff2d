package unnamed

import android.app.AlertDialog
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.valbetia.admin.CloseNumberActivity

/**
 * Handles clicks in CloseNumberActivity: action 0 goes back, any other action opens the dialog for a new closed number,
 * or, given a listed [number], for that number to be changed.
 */
class CloseNumberClickListener(
    private val activity: CloseNumberActivity,
    private val actionType: Int,
    private val number: String? = null
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val input = EditText(activity).apply {
                    hint = "ဂဏန်းထည့်ပါ (၃လုံး)"
                    inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    filters = arrayOf<android.text.InputFilter>(
                        android.text.InputFilter.LengthFilter(3)
                    )
                    setText(number)
                }
                AlertDialog.Builder(activity)
                    .setTitle("ပိတ်ဂဏန်းအသစ်")
                    .setMessage("၃လုံးဂဏန်းထည့်ပေးပါ")
                    .setView(input)
                    .setPositiveButton("ထည့်မည်") { dialog, which ->
                        val count = activity.numberList.size
                        ClickHandler(2, input, activity).onClick(dialog, which)
                        // a changed number gives way to the new one once that is added
                        if (number != null && activity.numberList.size > count) ClickHandler(1, activity, number).onClick(dialog, which)
                    }
                    .setNegativeButton("မလုပ်တော့", null)
                    .create()
                    .show()
            }
        }
    }
}
