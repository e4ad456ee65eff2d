/*
 * Tests the core objects directly, without building screens: sales-time storage, the sales limit
 * check, the voucher and debt stores, the security check, the bet-text parser and the saved-state
 * provider. The stores are singletons with a loaded flag and an in-memory list. Before each test,
 * reset clears the flag and the list so the next access reads preferences again. The voucher
 * helper and the check helper use a fixed day, agent and sales time t1. As a result, limits,
 * stored vouchers and pending bets in one test all meet under the same key.
 */
package com.valbetia.admin

import android.content.Context
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.valbetia.admin.security.SecurityChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import unnamed.AppState
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.DebtEntry
import unnamed.DebtStore
import unnamed.NumberPrefs
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry
import unnamed.ViewModelSavedStateProvider

/** Rules of the shared core classes the jobs rest on: the bet-text parser, sales times, the brake check, the voucher and debt stores, the security check. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {

    private val ctx: Context get() = Screens.context
    /**
     * A fixed working day, so vouchers and debts in one test share the same date key.
     */
    private val day = "2026-12-18"

    @Before
    fun reset() {
        // Points AppState at the test context before any store is touched.
        AppState.appContext = ctx
        // Setting loaded to false and clearing the cache makes the next access reload from
        // preferences, so no vouchers or debts carry over between tests.
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        DebtStore.loaded = false; DebtStore.commissionDebts.clear()
        SalesTimes.currentSalesTimeId = "t1"
    }

    private fun voucher(commissionId: String, number: String, amount: Int) =
        CommissionStore.addSubmission(commissionId, arrayListOf(SubmissionBlock("$number $amount", amount, listOf(SubmissionEntry(number, amount, false)))), day, "t1")

    private fun check(vararg bets: Pair<String, Int>, max: Int = 0, pending: List<Pair<String, Int>> = emptyList()) =
        CommissionRepository.computeSalesResult(ctx, arrayListOf(*bets), "t1", day, max, "c1", pending)

    @Test
    fun salesTimeStoreSurvivesBadDataAndTheCurrentTimeKeysTheTopClosedDigits() {
        // Stored text that is not valid JSON makes loadSalesTimes return an empty list instead of
        // throwing.
        ctx.getSharedPreferences("sales_time_store", Context.MODE_PRIVATE).edit().putString("list", "not json").commit()
        assertEquals(emptyList<Any>(), SalesTimes.loadSalesTimes(ctx))

        // The digits are saved while t1 is current. Once t2 is current, prefsFor returns an empty
        // map, so the top-closed digits are kept per sales time.
        NumberPrefs.saveNumbers(ctx, mapOf("5" to "x"))
        SalesTimes.currentSalesTimeId = "t2"
        assertEquals(emptyMap<String, Any>(), NumberPrefs.prefsFor(ctx))
        SalesTimes.currentSalesTimeId = null
        // With no in-memory id and none stored, the current id comes back empty.
        assertEquals("", SalesTimes.getCurrentSalesTimeId(ctx))
    }

    @Test
    fun brakeModeOffCountsEveryAgentsBetsAndPendingOnes() {
        CommissionRepository.setLimit(ctx, "t1", "123", 100)
        // Agent c2 has already sold 60 of 123 against the limit of 100.
        voucher("c2", "123", 60)
        // brake mode on (never stored): only this agent's bets and the pending ones use the limit
        val own = check("123" to 100, pending = listOf("123" to 20))
        // Brake mode is on, so c2's 60 is ignored: the limit of 100 less the pending 20 leaves 80
        // of the requested 100.
        assertEquals(listOf("123" to 80), own.pairs)
        assertTrue(own.success && own.needsConfirm && own.brakeMode)

        CommissionRepository.getBrakePrefs(ctx).edit().putBoolean("brake_mode_t1", false).commit()
        val all = check("123" to 100, pending = listOf("123" to 20))
        // With brake mode off, c2's 60 also counts: 100 - 60 - 20 = 20.
        assertEquals(listOf("123" to 20), all.pairs)
        assertFalse(all.brakeMode)
        // a used-up limit refuses the bet: nothing left to submit
        val none = check("123" to 10, pending = listOf("123" to 40))
        // 100 - 60 - 40 = 0 is left, so the 10 requested is refused entirely.
        assertEquals(emptyList<Any>(), none.pairs)
        assertTrue(none.success && !none.needsConfirm)
    }

    @Test
    fun perBetMaximumAndAZeroNumberLimitOverTheGlobalOne() {
        // The global break of 50 caps each number that has no limit of its own.
        CommissionRepository.saveGlobalBreak(50, ctx, "t1")
        CommissionRepository.setLimit(ctx, "t1", "123", 0)
        val result = check("123" to 100, "456" to 100, max = 70)
        // 123 has a number limit of 0, so the global 50 does not apply to it and only the per-bet
        // maximum of 70 cuts it. 456 is cut to the global 50. The message has one line for each of
        // the two cut bets.
        assertEquals(listOf("123" to 70, "456" to 50), result.pairs)
        assertEquals(2, result.message.lines().size)
        // within every limit: nothing to show
        assertFalse(check("123" to 10).success)
    }

    @Test
    fun firstVoucherOfAFreshStoreKeepsTheStoredOnes() {
        voucher("c1", "123", 100)
        // The cache is cleared between the two additions, so the second addSubmission starts from
        // an unloaded store. Both totals survive, in the order they were added.
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        voucher("c1", "456", 50)
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        assertEquals(listOf(100, 50), CommissionStore.getSubmissions("c1").map { it.total })
    }

    @Test
    fun debtTotalsLeaveClearedRowsOut() {
        // The store is loaded before the map is filled, so a later lazy load cannot replace the
        // seeded list.
        DebtStore.ensureLoaded()
        DebtStore.commissionDebts["c1"] = mutableListOf(
            DebtEntry(day, "t1", "payable", 300, false), DebtEntry(day, "t1", "payable", 200, true),
            DebtEntry(day, "t1", "receivable", 70, false))
        DebtStore.save()
        // The cleared payable of 200 is left out, which gives payable 300 and receivable 70.
        assertEquals(300 to 70, DebtStore.getTotals("c1"))
    }

    @Test
    fun securityCheckRefusesATestKeysBuild() {
        // The default Robolectric build passes, with an empty reason.
        assertEquals(true to "", SecurityChecker.performSecurityCheck(ctx))
        val tags = Build.TAGS
        // Build.TAGS is a static field, so the test sets it by reflection. The finally block
        // restores it so tests that run later in the same JVM see the original tags.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "test-keys")
        try {
            val (ok, reason) = SecurityChecker.performSecurityCheck(ctx)
            assertFalse(ok)
            assertTrue(reason.isNotEmpty())
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "TAGS", tags)
        }
    }

    /**
     * Keeps only each successful item's number and amount. Every item is cast to ParsedItem, so an
     * item of another type would throw.
     */
    private fun parsed(text: String) = CommissionRepository.parseBetText(text).successfulItems.map { it as unnamed.ParsedItem }.map { it.number to it.amount }

    @Test
    fun betTextParserReadsKeywordFormsReversedNumbersAndBurmeseDigits() {
        // "=" before the three-digit amount: the number at it, its other orders at the amount after R
        assertEquals(listOf("123" to 100, "132" to 50, "213" to 50, "231" to 50, "312" to 50, "321" to 50), parsed("123=100R50").sortedBy { it.first })
        // no "=": every order of the number, itself included, at the last number
        assertEquals(3, parsed("112 r 200").count { it.second == 200 })
        // Burmese digits read as ASCII ones; the last number is the amount of each three-digit number before it
        assertEquals(listOf("123" to 100, "456" to 100), parsed("\u1041\u1042\u1043 \u1044\u1045\u1046 \u1041\u1040\u1040"))
        // keyword forms: the ten triples; every number holding the digit (271 of them)
        assertEquals((0..9).map { "$it$it$it" to 100 }, parsed("\u1011\u103d\u102d\u102f\u1004\u103a = 100"))
        val withFive = parsed("5\u1021\u1015\u102b 100")
        // Of the 1000 three-digit numbers, 9^3 = 729 contain no 5, which leaves 1000 - 729 = 271.
        assertEquals(271, withFive.size)
        assertTrue(withFive.all { '5' in it.first })
    }

    @Test
    fun betTextParserRejectsANumberWithoutAmountAndDropsChatter() {
        val result = CommissionRepository.parseBetText("123 100\n1234\n-----\nhello\n456 50")
        // 1234 has four digits and is reported as invalid. The dashes and "hello" are dropped
        // silently, and neither list records them.
        assertEquals(listOf("1234"), result.invalidLines)
        assertEquals(listOf("123 100", "456 50"), result.successfulLines)
        // 100 + 50 from the two accepted lines.
        assertEquals(150, result.total)
    }

    @Test
    fun savedStateProviderSavesEachHandleUnderItsKey() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // createSavedStateHandle needs the registry owner, the store owner and the view-model key.
        // Here that key is "k", and the handle is saved under it.
        val extras = MutableCreationExtras().apply {
            set(SAVED_STATE_REGISTRY_OWNER_KEY, a); set(VIEW_MODEL_STORE_OWNER_KEY, a); set(ViewModelProvider.VIEW_MODEL_KEY, "k")
        }
        extras.createSavedStateHandle()["amount"] = 100
        // Setting a value on the handle is enough for the provider's saved bundle to contain the
        // key "k".
        assertTrue(ViewModelSavedStateProvider(a.savedStateRegistry, a).saveState().containsKey("k"))
    }
}
