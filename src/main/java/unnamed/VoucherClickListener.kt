/*
 * Handles taps on a voucher row. The holder's current adapter position picks a RecordItem from
 * activity.items. Mode 0 opens an edit dialog, and every other mode opens a delete confirmation.
 * Neither branch changes the data itself: editing hands the input fields and position to
 * SaveAction, and deleting hands the position and item to DeleteListener.
 */
package unnamed

import android.view.View

import com.valbetia.admin.BrokerVoucherDetailActivity

/**
 * Click handler of a voucher row: mode 0 opens the edit dialog,
 * any other mode asks to confirm the deletion of the row.
 */
class VoucherClickListener(private val owner: BrokerViewHolder, private val activity: BrokerVoucherDetailActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                val items = activity.items
                val holder = owner
                // The position is read at tap time, so it follows rows moved since binding. -1 is
                // RecyclerView.NO_POSITION, which is returned while the holder is unbound, and the
                // size check covers a list that shrank before the adapter was notified.
                val pos = holder.bindingAdapterPosition
                if (pos != -1 && pos < items.size) {
                    // This throws ClassCastException if the slot holds anything other than a
                    // RecordItem.
                    val item = items[pos] as RecordItem
                    val layout = android.widget.LinearLayout(activity)
                    layout.setOrientation(android.widget.LinearLayout.VERTICAL)
                    // setPadding takes pixels, not dp, so this spacing and the label's 16 below
                    // vary in size with screen density.
                    layout.setPadding(64, 32, 64, 16)
                    val numberInput = android.widget.EditText(activity)
                    numberInput.setText(item.number)
                    // Input type 1 is InputType.TYPE_CLASS_TEXT. The amount field's 2 is
                    // TYPE_CLASS_NUMBER, which accepts digits only, with no sign or decimal point.
                    numberInput.setInputType(1)
                    numberInput.setHint("ဂဏန်း")
                    numberInput.setTextSize(16f)
                    val amountInput = android.widget.EditText(activity)
                    amountInput.setText(item.amount.toString())
                    amountInput.setInputType(2)
                    amountInput.setHint("ပမာဏ")
                    amountInput.setTextSize(16f)
                    val numLabel = android.widget.TextView(activity)
                    numLabel.setText("ဂဏန်း")
                    numLabel.setTextSize(14f)
                    layout.addView(numLabel)
                    layout.addView(numberInput)
                    val amtLabel = android.widget.TextView(activity)
                    amtLabel.setText("ပမာဏ")
                    amtLabel.setTextSize(14f)
                    amtLabel.setPadding(0, 16, 0, 0)
                    layout.addView(amtLabel)
                    layout.addView(amountInput)
                    val dialog = AlertDialogBuilder(activity)
                    val params = dialog.params as AlertParams
                    params.title = "\u1015\u103c\u1004\u103a\u1006\u1004\u103a\u101b\u1014\u103a"
                    params.view = layout
                    // SaveAction receives the EditText views themselves, so it reads whatever they
                    // hold when the button is tapped, together with the position captured when the
                    // dialog opened.
                    dialog.setPositiveButton("သိမ်းမည်", SaveAction(numberInput, amountInput, activity, pos))
                    dialog.setNegativeButton("ပိတ်မည်", null)
                    dialog.show()
                }
            }
            else -> {
                val items = activity.items
                val holder = owner
                val pos = holder.bindingAdapterPosition
                if (pos != -1 && pos < items.size) {
                    val item = items[pos] as RecordItem
                    val dialog = AlertDialogBuilder(activity)
                    val params = dialog.params as AlertParams
                    params.title = "\u1016\u103b\u1000\u103a\u101b\u1014\u103a"
                    params.message = "${item.number} = ${item.amount} ကို ဖျက်မှာ သေချာပါသလား?"
                    // DeleteListener receives the position and item captured when the dialog
                    // opened; they are not read again on confirmation.
                    dialog.setPositiveButton("ဖျက်မည်", DeleteListener(activity, pos, item))
                    dialog.setNegativeButton("မဖျက်ပါ", null)
                    dialog.show()
                }
            }
        }
    }
}
