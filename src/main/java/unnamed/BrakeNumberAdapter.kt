/*
 * Binds one of two row layouts into a RecyclerView, picked once per adapter by the constructor
 * used: brake items with amounts and an open/close button, or plain number strings. The kind flag
 * set in each constructor is read by both onCreateViewHolder and onBindViewHolder, so the holder
 * created always matches the cast made when binding. Clicks are handed to listener objects that
 * receive this adapter and the row's item.
 */
package unnamed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kyawminaung3d.R
import com.valbetia.admin.BrakeSettingsActivity
import kotlin.jvm.internal.Lambda

class BrakeNumberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: brake numbers with an open/close button, 1: plain 3D numbers
    val kind: Int
    /**
     * Held untyped so either constructor's list fits; each bind casts an element back to the type
     * its kind implies.
     */
    val numbers: List<*>
    /**
     * Both callbacks are widened to (Any?) -> Unit with unchecked casts, so a wrongly typed
     * argument would only fail when a callback actually runs.
     */
    val onClose: (Any?) -> Unit
    val onEdit: (Any?) -> Unit

    constructor(
        numbers: ArrayList<String>,
        onClose: Function1<String, Unit>,
        onDelete: Function1<String, Unit>?,
    ) : super() {
        kind = 1
        this.numbers = numbers
        this.onClose = onClose as (Any?) -> Unit
        // A null onDelete becomes a no-op lambda, so onEdit is never null in list mode.
        onEdit = (onDelete ?: { _: String -> }) as (Any?) -> Unit
    }

    constructor(
        bakeActivity: BrakeSettingsActivity,
        numbers: List<BrakeNumberItem>,
        onToggleLock: (BrakeNumberItem) -> Unit,
        onEdit: (BrakeNumberItem) -> Unit,
    ) : super() {
        kind = 0
        this.numbers = numbers
        this.onClose = onToggleLock as (Any?) -> Unit
        this.onEdit = onEdit as (Any?) -> Unit
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows.
        return numbers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val view = holder as BreakRowViewHolder
                val item = numbers[position] as BrakeNumberItem
                val closeBtn = view.closeButton
                view.numberText.text = item.number
                view.breakAmountText.text = BrakeSettingsActivity.formatNumber(item.breakAmount)
                view.currentAmountText.text = BrakeSettingsActivity.formatNumber(item.currentAmount)
                val overflowText = view.overflowText
                val overflow = item.overflowAmount
                overflowText.text = BrakeSettingsActivity.formatNumber(overflow)
                // Only a positive overflow gets the first colour; zero or a negative overflow gets
                // the second.
                if (overflow > 0) {
                    overflowText.setTextColor(Color.parseColor("#F44336"))
                } else {
                    overflowText.setTextColor(Color.parseColor("#9E9E9E"))
                }
                if (item.isClosed) {
                    closeBtn.text = "CLOSE"
                    closeBtn.setBackgroundResource(R.drawable.btn_red_rounded)
                } else {
                    closeBtn.text = "OPEN"
                    closeBtn.setBackgroundResource(R.drawable.btn_green_rounded)
                }
                // The button and the whole row use the same listener class, told apart by the last
                // argument: 0 for the button, 1 for the row.
                closeBtn.setOnClickListener(ItemClickListener(this, item, 0))
                view.itemView.setOnClickListener(ItemClickListener(this, item, 1))
            }
            else -> {
                val view = holder as TextViewHolder
                val number = numbers[position] as String
                val textView = view.label
                textView.text = number
                textView.setOnClickListener(ActionClickListener(3, this, number))
                textView.setOnLongClickListener(MultiActionLongClickListener(0, this, number))
            }
        }
    }

    /**
     * viewType is ignored, so every row in one adapter is inflated from the same layout; passing
     * false leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_brake_number, parent, false)
                return BreakRowViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_number_3d, parent, false)
                return TextViewHolder(view)
            }
        }
    }
}
