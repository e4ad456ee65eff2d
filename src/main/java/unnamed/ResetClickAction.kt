/*
 * Runs one of seven click actions chosen by mode: adding a broker, deleting a broker, deleting one
 * broker record, a select click with sound, submitting batches with the stored date and sales
 * time, submitting a filter, or deleting a saved winning number. The typed constructors set modes
 * 3 to 6. Modes 0 to 2 are reached only through the general constructor, which takes the mode as
 * given. invoke copies the four fields to locals and casts them to the types its branch expects,
 * so a value of the wrong type fails there with ClassCastException.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.json.JSONObject

// Shared action class: each constructor sets a mode that selects the branch run by invoke().
class ResetClickAction : () -> Unit {
    /**
     * Any value outside 0 to 5, including the 6 set by the winning-number constructor, runs the
     * else branch.
     */
    @JvmField val mode: Int
    /**
     * Which value each untyped slot holds is fixed per constructor; the context, for example, is
     * payload in modes 4 and 6, state1 in mode 1 and callback in mode 2.
     */
    @JvmField val payload: Any?
    @JvmField val state: Any?
    @JvmField val state1: Any?
    @JvmField val callback: Any?
    constructor(submitAction: FilterSubmitAction, formatter: DateTimeFormatter, state: MutableState<LocalDate>, voucherText: MutableState<String>, selectedTime: MutableState<String>) {
        mode = 5
        payload = submitAction
        this.state = state
        this.state1 = voucherText
        this.callback = selectedTime
    }
    constructor(context: Context, entry: WinningNumberEntry, previousNumbers: MutableState<List<WinningNumberEntry>>, selectedEntry: MutableState<WinningNumberEntry?>) {
        mode = 6
        payload = context
        this.state1 = entry
        this.state = previousNumbers
        this.callback = selectedEntry
    }
    constructor(context: Context, function: (List<BatchFormSubmitLambda>, String, String) -> Unit, list: SnapshotStateList<BatchFormSubmitLambda>, loading: MutableState<Boolean>) {
        mode = 4
        payload = context
        this.callback = function
        this.state1 = list
        this.state = loading
    }
    constructor(view: View, function: (() -> Unit)?, onSelect: (String) -> Unit, sellerName: String) {
        mode = 3
        this.state1 = view
        this.state = function
        this.callback = onSelect
        this.payload = sellerName
    }
    /**
     * The caller must put each value in the slot that its branch casts; a mismatch only shows when
     * invoke runs.
     */
    constructor(payload: Any, state1: Any, callback: Any, state: MutableState<*>, mode: Int) {
        this.mode = mode
        this.payload = payload
        this.state1 = state1
        this.callback = callback
        this.state = state
    }

    override fun invoke() {
        val callbackValue = callback
        val stateValue = state
        val state1Value = state1
        val payloadValue = payload
        when (mode) {
            0 -> {
                val counter = stateValue as MutableState<Int>
                val list = state1Value as SnapshotStateList<String>
                val input = payloadValue as String
                // Blank input changes nothing, not even the counter; otherwise "  abc  " becomes
                // "abc".
                if (!input.isBlank()) {
                    val name = input.trim()
                    BrokerRepository.addBroker(name)
                    // The repository gets the name every time, but the list skips duplicates, so
                    // adding "abc" twice leaves one row.
                    if (!list.contains(name)) {
                        list.add(name)
                    }
                    (callbackValue as (String) -> Unit).invoke("")
                    counter.value = counter.value + 1
                }
                return
            }
            1 -> {
                val context = state1Value as Context
                (stateValue as MutableState<Boolean>).value = false
                val brokerName = payloadValue as String
                // A broker with any records is refused with a toast and nothing is removed.
                if (BrokerRepository.recordsForBroker(brokerName).isNotEmpty()) {
                    Toast.makeText(context, "\u1012\u102e\u1012\u102d\u102f\u1004\u103a\u1019\u103e\u102c \u1005\u102c\u101b\u1004\u103a\u1038\u101b\u103e\u102d\u1014\u1031\u101e\u1031\u102c\u1000\u103c\u1031\u102c\u1004\u1037\u103a \u1016\u103b\u1000\u103a\u101c\u102d\u102f\u1037\u1019\u101b\u1015\u102b", Toast.LENGTH_SHORT).show()
                } else {
                    // Loads the repository first, then removes the name and every record with that
                    // broker name, and saves once. The records are removed through the iterator so
                    // they can be dropped during the walk.
                    BrokerRepository.ensureLoaded()
                    BrokerRepository.brokerNames.remove(brokerName)
                    val iterator = BrokerRepository.records.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().brokerName == brokerName) {
                            iterator.remove()
                        }
                    }
                    BrokerRepository.save()
                    (callbackValue as () -> Unit).invoke()
                    Toast.makeText(context, "\u1016\u103b\u1000\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
                }
                return
            }
            2 -> {
                (stateValue as MutableState<Boolean>).value = false
                val record = payloadValue as BrokerRecord
                BrokerRepository.ensureLoaded()
                BrokerRepository.records.remove(record)
                BrokerRepository.save()
                (state1Value as () -> Unit).invoke()
                Toast.makeText(callbackValue as Context, "\u1016\u103b\u1000\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e", Toast.LENGTH_SHORT).show()
                return
            }
            3 -> {
                // A failure while playing the sound is swallowed, so the optional callback and
                // then onSelect still run.
                try {
                    (state1Value as View).playSoundEffect(0)
                } catch (ignored: Throwable) {}
                val function = stateValue as (() -> Unit)?
                function?.invoke()
                (callbackValue as (String) -> Unit).invoke(payloadValue as String)
                return
            }
            4 -> {
                val context = payloadValue as Context
                var salesTimeId = ""
                // With no stored date this falls back to today's ISO text, and to an empty string
                // if reading the preferences throws. The sales time id stays empty unless one is
                // stored.
                val date: String = try {
                    context.getSharedPreferences("seller_settings_prefs", 0).getString("selected_date", null) ?: LocalDate.now().toString()
                } catch (ignored: Throwable) {
                    ""
                }
                try {
                    val storedId = context.getSharedPreferences("seller_settings_prefs", 0).getString("current_sales_time_id", "")
                    if (storedId != null) {
                        salesTimeId = storedId
                    }
                } catch (ignored: Throwable) {}
                (callbackValue as (List<BatchFormSubmitLambda>, String, String) -> Unit).invoke((state1Value as SnapshotStateList<BatchFormSubmitLambda>).toList(), date, salesTimeId)
                (stateValue as MutableState<Boolean>).value = false
                return
            }
            5 -> {
                val submitAction = payloadValue as FilterSubmitAction
                // The selected time loses its first three characters, so "abcdef" is passed as
                // "def".
                val formattedDate = DateFormats.formatDate((stateValue as MutableState<LocalDate>).value)
                submitAction.invoke(formattedDate, (state1Value as MutableState<String>).value, (callbackValue as MutableState<String>).value.drop(3))
                return
            }
            else -> {
                val context = payloadValue as Context
                val entry = state1Value as WinningNumberEntry
                val timeId = entry.timeId
                // Winning numbers live in one JSON object keyed by time id under a single
                // preference. A missing preference reads as an empty object, and removing an
                // absent key leaves the object unchanged.
                val sharedPreferences = context.getSharedPreferences("winning_numbers_store", 0)
                val stored = sharedPreferences.getString("winning_numbers", "{}")
                val json = stored ?: "{}"
                val obj = JSONObject(json)
                obj.remove(timeId)
                // apply writes to disk in the background. The list state is then set to
                // WinningNumberStore.loadWinningNumbers and the selection cleared.
                sharedPreferences.edit().putString("winning_numbers", obj.toString()).apply()
                (stateValue as MutableState<Any?>).value = WinningNumberStore.loadWinningNumbers(context)
                (callbackValue as MutableState<Any?>).value = null
                return
            }
        }
    }
}

/** A filter submit: (date, voucher text, sales time). */
typealias FilterSubmitAction = (String, String, String) -> Unit

/** The voucher batches a batch form submits with the date and the sales time. */
typealias BatchFormSubmitLambda = Batch
