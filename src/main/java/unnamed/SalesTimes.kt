/*
 * Keeps the sales-time list as one JSON array string under the key "list" in the sales_time_store
 * preferences, and the current sales-time id under seller_settings_prefs. Many differently named
 * functions forward to loadSalesTimes, so every caller reads the same store afresh with no cache.
 * saveSalesTimes replaces the whole array, so callers must pass the complete list. The ledger
 * composables build a LedgerState once per composition and hand it to LedgerScreen, which shows
 * either the estimate or the number list according to the state's showEstimate flag.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.valbetia.admin.SalesTime
import org.json.JSONArray
import org.json.JSONObject

/** The sales-time list (prefs `sales_time_store`) and the current sales time (`seller_settings_prefs`). */
object SalesTimes {

    fun loadSalesTimes(ctx: Context): List<SalesTime> {
        // The default "[]" covers a missing key, and the elvis covers a stored null, so JSONArray
        // always gets a string.
        val json = ctx.getSharedPreferences("sales_time_store", Context.MODE_PRIVATE).getString("list", "[]") ?: "[]"
        val list = ArrayList<SalesTime>()
        // A parse error ends the loop but keeps the entries already added. For example, a third
        // element with no "name" makes getString throw, and the first two are still returned.
        try {
            val arr = JSONArray(json)
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // Only id and name are required. A missing commission, multiplier,
                // neighborMultiplier or brakeAmount loads as zero.
                list.add(SalesTime(
                    o.getString("id"),
                    o.getString("name"),
                    o.optDouble("commission", 0.0),
                    o.optInt("multiplier", 0),
                    o.optInt("neighborMultiplier", 0),
                    o.optInt("brakeAmount", 0)
                ))
            }
        } catch (_: Exception) {}
        return list
    }

    /**
     * The whole stored list is overwritten with the given one. apply() updates the in-memory
     * preferences at once, so a following loadSalesTimes already sees the new list.
     */
    fun saveSalesTimes(ctx: Context, list: List<SalesTime>) {
        val arr = JSONArray()
        list.forEach { st ->
            arr.put(JSONObject().apply {
                // These keys must match the ones loadSalesTimes reads; for example, timeId is
                // stored as "id" and timeName as "name".
                put("id", st.timeId)
                put("name", st.timeName)
                put("commission", st.commission)
                put("multiplier", st.multiplier)
                put("neighborMultiplier", st.neighborMultiplier)
                put("brakeAmount", st.brakeAmount)
            })
        }
        ctx.getSharedPreferences("sales_time_store", Context.MODE_PRIVATE).edit().putString("list", arr.toString()).apply()
    }

    /**
     * Each of these aliases rereads the preferences on every call.
     */
    fun getSalesTimes(ctx: Context) = loadSalesTimes(ctx)
    fun getAll(ctx: Context) = loadSalesTimes(ctx)
    fun loadLocal(ctx: Context) = loadSalesTimes(ctx)
    fun getTimes(ctx: Context) = loadSalesTimes(ctx)
    fun loadAll(ctx: Context) = loadSalesTimes(ctx)
    fun load(ctx: Context) = loadSalesTimes(ctx)

    /**
     * Returns an empty string when no current sales time has been chosen.
     */
    fun getCurrentSalesTimeId(ctx: Context): String =
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).getString("current_sales_time_id", "") ?: ""

    fun currentTimeId(ctx: Context) = getCurrentSalesTimeId(ctx)

    /** The current sales time id of the app; null clears it. */
    var currentSalesTimeId: String?
        get() = AppState.appContext?.let { getCurrentSalesTimeId(it) }
        set(value) {
            // A null value removes the key, so getCurrentSalesTimeId then falls back to the empty
            // string.
            val prefs = AppState.getAppContext().getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE)
            if (value == null) prefs.edit().remove("current_sales_time_id").apply()
            else prefs.edit().putString("current_sales_time_id", value).apply()
        }

    /**
     * Fixed values; ctx is not read.
     */
    fun defaultCommission(ctx: Context): Float = 10f

    fun defaultMultiplier(ctx: Context): Int = 80

    /** The break amount typed on the break screen for this sales time (BreakAmountWatcher mode 1). */
    fun breakLimit(ctx: Context, timeId: String): Int =
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).getInt("break_amount_2_$timeId", 0)

    /** The ledger's data for the selected date and current sales time, with its filter and estimate toggle. */
    @Composable
    fun rememberLedgerState(): LedgerState {
        // All three remember calls have no keys, so the LedgerState is loaded once and kept for as
        // long as this composable stays in composition.
        val context = LocalContext.current
        val filter = remember { mutableStateOf("") }
        val showEstimate = remember { mutableStateOf(false) }
        // The filter and showEstimate states are created first so that the LedgerState holds these
        // same instances and the screen's toggles write into them.
        return remember { LedgerState.load(context, filter, showEstimate) }
    }

    /** The ledger screen: top bar (back, copy, estimate toggle) over the number list or the estimate. */
    /** The ledger screen with its own ledger state. */
    @Composable
    fun SalesTimesScreen(appState: AppState, onBack: () -> Unit) {
        // appState is not passed on; the ledger state comes only from LocalContext.
        LedgerScreen(rememberLedgerState(), onBack)
    }

    /**
     * Another entry name for the same ledger screen.
     */
    @Composable
    fun SalesTimesContent(appState: AppState, onBack: () -> Unit) {
        SalesTimesScreen(appState, onBack)
    }

    @Composable
    fun Screen(appState: AppState) {
        // Opens the ledger with a back action that does nothing.
        SalesTimesScreen(appState) {}
    }

    @Composable
    fun LedgerScreen(state: LedgerState, onBack: () -> Unit) {
        val context = LocalContext.current
        // The top bar gets the showEstimate state itself, so its toggle can flip the flag that
        // this Scaffold body reads.
        Scaffold(
            topBar = { PayoutTopBarLambda(0, state.total, context, state.showEstimate, state.items, onBack) },
        ) { padding ->
            if (state.showEstimate.value) {
                // The estimator content object is called directly with the current composer and 0
                // as its change flags.
                LedgerEstimatorContent(state.estimates, state.profit, state.loss)(padding, currentComposer, 0)
            } else {
                // items is passed twice, and filter is passed both as a state and as its current
                // value.
                PayoutScreenContent(
                    state.date,
                    state.timeName,
                    state.filter,
                    state.items,
                    state.filter.value,
                    state.related,
                    state.winningNumber,
                    state.items,
                    state.total,
                )(padding)
            }
        }
    }
}

/** The same store as [SalesTimes], under the name the account and audit screens use. */
object SalesTimeRepository {
    fun getSalesTimes(ctx: Context) = SalesTimes.loadSalesTimes(ctx)
    /**
     * Each call returns a new AppState.
     */
    fun obtain() = AppState()

    /** The overview of sold numbers; its broker button opens the broker list. */
    @Composable
    fun OverviewScreen(appState: AppState) {
        val context = LocalContext.current
        // remember(context) keeps one ActionDispatcher of kind 3 per context. It is cast to a
        // plain click action for the two-argument OverviewScreen.
        OverviewScreen(appState, remember(context) { ActionDispatcher(context, 3) as () -> Unit })
    }
}

object ListUtils {
    fun toList(ctx: Context) = SalesTimes.loadSalesTimes(ctx)
}

/**
 * Top-level and extension forms of the same load and save.
 */
fun loadSalesTimes(ctx: Context) = SalesTimes.loadSalesTimes(ctx)

fun desc(ctx: Context) = SalesTimes.loadSalesTimes(ctx)

fun saveSalesTimes(ctx: Context, list: List<SalesTime>) = SalesTimes.saveSalesTimes(ctx, list)

fun Context.getSalesTimes() = SalesTimes.loadSalesTimes(this)
