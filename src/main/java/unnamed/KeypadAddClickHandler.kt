package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate

/**
 * Click actions of three menus and dialogs.
 * Kind 0: the keypad's save button hands the entered batches, with the selected date and sales time, to the save action.
 * Kind 1: a broker row's second menu item closes the menu and runs the row's action.
 * Kind 2: a broker record's second menu item closes the menu, deletes the record and runs the refresh action.
 */
class KeypadAddClickHandler private constructor(
    private val kind: Int,
    private val context: Context,
    private val first: Any?,
    private val action: Any?,
    private val state: MutableState<*>
) : () -> Unit {

    constructor(
        context: Context,
        onSubmit: (List<Batch>, String, String) -> Unit,
        list: SnapshotStateList<Batch>,
        state: MutableState<Boolean>
    ) : this(0, context, list, onSubmit, state)

    constructor(brokerName: String, context: Context, onSelect: () -> Unit, menuState: MutableState<*>, kind: Int) :
        this(kind, context, brokerName, onSelect, menuState)

    constructor(record: BrokerRecord, action: () -> Unit, context: Context, state: MutableState<*>, kind: Int) :
        this(kind, context, record, action, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Boolean>).value = false
        when (kind) {
            0 -> {
                val prefs = context.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
                val salesTimeId = prefs.getString("current_sales_time_id", "") ?: ""
                val selectedDate = prefs.getString("selected_date", null) ?: LocalDate.now().toString()
                val batches = (first as SnapshotStateList<Batch>).toList()
                (action as (List<Batch>, String, String) -> Unit)(batches, selectedDate, salesTimeId)
            }
            1 -> (action as () -> Unit)()
            else -> {
                BreakStore.load()
                BreakStore.records.remove(first as BrokerRecord)
                BreakStore.save()
                (action as () -> Unit)()
            }
        }
    }
}
