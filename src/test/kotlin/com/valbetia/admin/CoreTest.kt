package com.valbetia.admin

import android.content.Context
import android.os.Build
import com.valbetia.admin.security.SecurityChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import unnamed.AppState
import unnamed.CommissionStore
import unnamed.CommissionStore2
import unnamed.DebtEntry
import unnamed.DebtStore
import unnamed.NumberPrefs
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry

/** Rules of the shared core classes the jobs rest on: sales times, the brake check, the voucher and debt stores, the security check. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {

    private val ctx: Context get() = Screens.context
    private val day = "2026-12-18"

    @Before
    fun reset() {
        AppState.appContext = ctx
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        DebtStore.loaded = false; DebtStore.commissionDebts.clear()
        SalesTimes.currentSalesTimeId = "t1"
    }

    private fun voucher(commissionId: String, number: String, amount: Int) =
        CommissionStore.addSubmission(commissionId, arrayListOf(SubmissionBlock("$number $amount", amount, listOf(SubmissionEntry(number, amount, false)))), day, "t1")

    private fun check(vararg bets: Pair<String, Int>, max: Int = 0, pending: List<Pair<String, Int>> = emptyList()) =
        CommissionStore2.computeSalesResult(ctx, arrayListOf(*bets), "t1", day, max, "c1", pending)

    @Test
    fun salesTimeStoreSurvivesBadDataAndTheCurrentTimeKeysTheTopClosedDigits() {
        ctx.getSharedPreferences("sales_time_store", Context.MODE_PRIVATE).edit().putString("list", "not json").commit()
        assertEquals(emptyList<Any>(), SalesTimes.loadSalesTimes(ctx))

        NumberPrefs.saveNumbers(ctx, mapOf("5" to "x"))
        SalesTimes.currentSalesTimeId = "t2"
        assertEquals(emptyMap<String, Any>(), NumberPrefs.prefsFor(ctx))
        SalesTimes.currentSalesTimeId = null
        assertEquals("", SalesTimes.getCurrentSalesTimeId(ctx))
    }

    @Test
    fun brakeModeOffCountsEveryAgentsBetsAndPendingOnes() {
        CommissionStore2.setLimit(ctx, "t1", "123", 100)
        voucher("c2", "123", 60)
        // brake mode on (never stored): only this agent's bets and the pending ones use the limit
        val own = check("123" to 100, pending = listOf("123" to 20))
        assertEquals(listOf("123" to 80), own.pairs)
        assertTrue(own.success && own.needsConfirm && own.brakeMode)

        CommissionStore2.getBrakePrefs(ctx).edit().putBoolean("brake_mode_t1", false).commit()
        val all = check("123" to 100, pending = listOf("123" to 20))
        assertEquals(listOf("123" to 20), all.pairs)
        assertFalse(all.brakeMode)
        // a used-up limit refuses the bet: nothing left to submit
        val none = check("123" to 10, pending = listOf("123" to 40))
        assertEquals(emptyList<Any>(), none.pairs)
        assertTrue(none.success && !none.needsConfirm)
    }

    @Test
    fun perBetMaximumAndAZeroNumberLimitOverTheGlobalOne() {
        CommissionStore2.saveGlobalBreak(50, ctx, "t1")
        CommissionStore2.setLimit(ctx, "t1", "123", 0)
        val result = check("123" to 100, "456" to 100, max = 70)
        assertEquals(listOf("123" to 70, "456" to 50), result.pairs)
        assertEquals(2, result.message.lines().size)
        // within every limit: nothing to show
        assertFalse(check("123" to 10).success)
    }

    @Test
    fun firstVoucherOfAFreshStoreKeepsTheStoredOnes() {
        voucher("c1", "123", 100)
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        voucher("c1", "456", 50)
        CommissionStore.loaded = false; CommissionStore.submissions.clear()
        assertEquals(listOf(100, 50), CommissionStore.getSubmissions("c1").map { it.total })
    }

    @Test
    fun debtTotalsLeaveClearedRowsOut() {
        DebtStore.ensureLoaded()
        DebtStore.commissionDebts["c1"] = mutableListOf(
            DebtEntry(day, "t1", "payable", 300, false), DebtEntry(day, "t1", "payable", 200, true),
            DebtEntry(day, "t1", "receivable", 70, false))
        DebtStore.save()
        assertEquals(300 to 70, DebtStore.getTotals("c1"))
    }

    @Test
    fun securityCheckRefusesATestKeysBuild() {
        assertEquals(true to "", SecurityChecker.performSecurityCheck(ctx))
        val tags = Build.TAGS
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "test-keys")
        try {
            val (ok, reason) = SecurityChecker.performSecurityCheck(ctx)
            assertFalse(ok)
            assertTrue(reason.isNotEmpty())
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "TAGS", tags)
        }
    }
}
