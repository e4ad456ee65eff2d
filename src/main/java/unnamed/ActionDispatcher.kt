/*
 * Runs one action picked by actionId against target, which is cast to the type that action needs.
 * Codes 0, 1, 2, 6 and any unlisted code finish an activity, 3 starts BrokerListActivity, 4 and 5
 * delegate to another callable, and 7 requests a SavedStateHandlesViewModel for a
 * ComponentActivity. A mismatched target type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity

import com.valbetia.admin.AccountActivity
import com.valbetia.admin.BrokerListActivity
import com.valbetia.admin.KeypadActivity
import com.valbetia.admin.LedgerActivity
import com.valbetia.admin.ReportActivity
import com.valbetia.admin.WinningNumberActivity

class ActionDispatcher(
	private val target: Any,
	private val actionId: Int,
) : (() -> Any?) {

    override fun invoke(): Any? {
        // The when result is returned, so callers get the finish or start result, Unit for
        // delegations, or the view model for code 7.
        return when (actionId) {
            0 -> (target as AccountActivity).finish()
            1 -> (target as KeypadActivity).finish()
            2 -> (target as LedgerActivity).finish()
            3 -> {
                val context = target as Context
                context.startActivity(
                    Intent(
                        context,
                        BrokerListActivity::class.java,
                    ),
                )
            }

            // Chains to another dispatcher, so its own actionId decides what runs; the inner
            // result is dropped.
            4 -> {
                (target as ActionDispatcher).invoke()
                Unit
            }
            5 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            6 -> (target as ReportActivity).finish()
            7 -> {
                val activity = target as ComponentActivity
                // The factory gets a single initializer, for SavedStateHandlesViewModel, and the
                // model is requested from the activity's own store and creation extras under a
                // fixed key.
                val initializers = ArrayList<ViewModelInitializerEntry>()
                initializers.add(
                    ViewModelInitializerEntry(
                        SavedStateHandlesViewModel::class.java,
                        ViewTreeLookup.SAVED_STATE_HANDLES_INITIALIZER,
                    ),
                )
                val factory = ViewModelFactory(*initializers.toTypedArray())
                ViewModelProviderImpl(
                    store = activity.viewModelStore,
                    factory = factory,
                    extras = activity.defaultViewModelCreationExtras,
                ).get(
                    modelClass = SavedStateHandlesViewModel::class.java,
                    key = "androidx.lifecycle.internal.SavedStateHandlesVM",
                )
            }

            else -> (target as WinningNumberActivity).finish()
        }
    }
}
