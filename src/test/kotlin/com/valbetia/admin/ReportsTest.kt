/*
 * Exercises the admin reporting screens under Robolectric: the profit/loss calculator, the three
 * report bar charts with their date range, the payout card copied by long press, and the
 * winning-number list. Seeding resets the process-wide stores and caches, then saves two sales
 * times with t-evening current, two agents at 10 % commission and four sales. Every screen
 * therefore recomputes from the same records. Winning numbers are written straight into their
 * preferences as a JSON object keyed by sales-time id and read back the same way. Charts are found
 * by walking the view tree and turned into label and value pairs.
 */
package com.valbetia.admin

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppState
import unnamed.Commission
import unnamed.CommissionStore
import unnamed.CommissionRepository
import unnamed.SalesTimes
import unnamed.SubmissionBlock
import unnamed.SubmissionEntry
import java.time.LocalDate

/** J65-J71: profit/loss calculator, report charts, payout detail copy, winning numbers. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private val ctx: Context get() = Screens.context
    /**
     * Today's ISO date, taken once per test instance; the seeded sales and the saved summary range
     * use the same form.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun seed() {
        // The stores are process-wide objects, so their loaded flags and lists are reset here;
        // otherwise a previous test's sales would linger.
        CommissionStore.loaded = false
        CommissionStore.submissions.clear()
        CommissionActivity.commissionCache.clear()
        // Constructor order is id, name, commission, multiplier, neighbour multiplier and break
        // amount. Both times pay x80 on a hit and x10 on a neighbour after 10 % commission.
        SalesTimes.saveSalesTimes(ctx, listOf(
            SalesTime("t-evening", "Evening", 10.0, 80, 10, 0),
            SalesTime("t-morning", "Morning", 10.0, 80, 10, 0)
        ))
        ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).edit()
            .putString("current_sales_time_id", "t-evening").commit()
        // The cache is refilled from the repository right after saving, so it holds the same two
        // cards.
        CommissionRepository.saveCommissionCards(listOf(Commission("c1", "Aung", "", "10", ""), Commission("c2", "Bo", "", "10", "")))
        CommissionActivity.commissionCache.addAll(CommissionRepository.loadCommissions())
        // Today's evening sales are Aung 100 + 200 + 700 = 1000 and Bo 50 + 30 = 80, so 123 totals
        // 180 across agents. Yesterday's 5000 and the morning 400 let the date range and the
        // sales-time filter be checked.
        sell("c1", today, "123" to 100, "124" to 200, "555" to 700)
        sell("c2", today, "123" to 50, "123" to 30)
        sell("c1", LocalDate.now().minusDays(1).toString(), "123" to 5000)
        sell("c1", today, "999" to 400, timeId = "t-morning")
    }

    /**
     * Wraps the pairs into one block whose amount is the sum of its entries, stored for the agent,
     * date and sales time.
     */
    private fun sell(cid: String, date: String, vararg e: Pair<String, Int>, timeId: String = "t-evening") {
        val entries = e.map { SubmissionEntry(it.first, it.second, false) }
        CommissionStore.addSubmission(cid, arrayListOf(SubmissionBlock("b", entries.sumOf { it.amount }, entries)), date, timeId)
    }

    /**
     * Overwrites the whole winning-number map, so each call replaces every earlier declaration.
     */
    private fun declare(vararg w: Pair<String, String>) {
        ctx.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE).edit()
            .putString("winning_numbers", JSONObject(w.toMap()).toString()).commit()
    }

    /**
     * Falls back to an empty object when nothing is stored.
     */
    private fun winning(): JSONObject = JSONObject(ctx.getSharedPreferences("winning_numbers_store", Context.MODE_PRIVATE)
        .getString("winning_numbers", "{}")!!)

    @Test
    fun calculatorScoresOnlyTheChosenDaysAgainstTheWinningNumber() {
        declare("t-evening" to "123")
        val a = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        val texts = Screens.texts(a)
        // sold 1,080 today (yesterday's 5,000 left out), 10 % commission, 180 hit x 80, 200 neighbour x 10
        listOf("1080", "108", "972", "14400", "2000", "15428", "- 15428").forEach { assertTrue("$it in $texts", it in texts) }
        // Yesterday's amount appears nowhere, not even inside a longer text.
        assertFalse("5000" in texts.joinToString())
        Screens.click(a, "Back")
        assertTrue(a.isFinishing)
    }

    @Test
    fun calculatorWithoutAWinningNumberCountsNoPayout() {
        // With no declared number, the net 972 is all profit and is shown as + 972.
        val texts = Screens.texts(Robolectric.buildActivity(ReportActivity::class.java).setup().get())
        listOf("1080", "108", "972", "+ 972").forEach { assertTrue("$it in $texts", it in texts) }
        // The two zeros are the direct and neighbour payouts.
        assertEquals(2, texts.count { it == "0" })
    }

    @Test
    fun calculateSummarySavesTheResultsOfTheChosenTime() {
        val a = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        Screens.click(a, "အချုပ်တွက်မည် (Calculate Summary)")
        // The winning-number field is the last editable node on screen, hence the count of SetText
        // nodes minus one.
        Screens.type(a, Screens.nodes(a).count { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.SetText) } - 1, "123")
        Screens.click(a, "OK")
        // The result is stored as JSON under the current sales time's id plus _result_map. Its
        // multipliers, 80 and 10, come from that sales time, and both range ends are today.
        val saved = JSONObject(ctx.getSharedPreferences("seller_settings_prefs", Context.MODE_PRIVATE).getString("t-evening_result_map", "{}")!!)
        assertEquals(listOf("123", 80, 10, today, today), listOf(saved.getString("winningNumbers"), saved.getInt("multiplier"),
            saved.getInt("closeMultiplier"), saved.getString("startDate"), saved.getString("endDate")))
    }

    /**
     * Depth-first over the view tree, collecting every BarChart in layout order.
     */
    private fun charts(v: View): List<BarChart> = when (v) {
        is BarChart -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { charts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pairs each entry of the first data set with the x-axis label at its index. The cast throws
     * if the chart uses any other value formatter.
     */
    private fun bars(c: BarChart): List<Pair<String, Float>> {
        val set = c.data.dataSets[0]
        val labels = c.xAxis.valueFormatter as IndexAxisValueFormatter
        return set.entries.map { labels.getFormattedValue(it.x) to it.y }
    }

    @Test
    fun reportChartsGetTopSalesPayoutsAndNumbers() {
        declare("t-evening" to "123")
        CommissionActivity.commissionCache.clear() // opened from the admin home, where nothing loads the agents
        val a = Robolectric.buildActivity(TopNumberActivity::class.java).setup().get()
        Screens.settle()
        // Charts are told apart by the label of their first data set.
        val byLabel = charts(a.window.decorView).associateBy { it.data.dataSets[0].label }
        // Only today's evening sales count, so Aung shows 1000 rather than 1400 with his morning
        // 999.
        assertEquals(listOf("Aung" to 1000f, "Bo" to 80f), bars(byLabel.getValue("Top Sales")))
        // Payouts count only exact hits at x80: Aung 100 x 80 = 8000 and Bo 80 x 80 = 6400. The
        // 2000 for neighbour 124 is not added.
        assertEquals(listOf("Aung" to 8000f, "Bo" to 6400f), bars(byLabel.getValue("Top Payouts")))
        // Each number is totalled across agents and the list runs largest first; the morning 999
        // is absent.
        assertEquals(listOf("555" to 700f, "124" to 200f, "123" to 180f), bars(byLabel.getValue("Most Played")))
    }

    @Test
    fun tapOnStartDatePicksTheChartsRange() {
        val a = Robolectric.buildActivity(TopNumberActivity::class.java).setup().get()
        // touch sends real pointer events, because the date field reacts to a pointer gesture
        // rather than a semantics click.
        Screens.touch("Start Date")
        val picker = Screens.latestDialog() as DatePickerDialog
        val yesterday = LocalDate.now().minusDays(1)
        // DatePickerDialog months are zero-based, hence monthValue - 1.
        picker.updateDate(yesterday.year, yesterday.monthValue - 1, yesterday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        val sales = charts(a.window.decorView).first()
        // Aung's range now spans yesterday's 5000 and today's 1000, giving 6000; Bo stays at 80.
        assertEquals(listOf("Aung" to 6000f, "Bo" to 80f), bars(sales))
    }

    @Test
    fun reportChartsWithoutAWinningNumberShowNoPayouts() {
        val a = Robolectric.buildActivity(TopNumberActivity::class.java).setup().get()
        Screens.settle()
        val all = charts(a.window.decorView)
        // All three charts are built, but with no declared number one of them gets no data.
        assertEquals(3, all.size)
        assertEquals(2, all.count { it.data != null })
    }

    @Test
    fun datePickerClosedWithoutADateOpensOnTheNextTap() {
        Robolectric.buildActivity(TopNumberActivity::class.java).setup().get()
        Screens.touch("Start Date")
        val first = Screens.latestDialog() as DatePickerDialog
        // Cancelling picks no date.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screens.settle()
        Screens.touch("Start Date")
        val second = Screens.latestDialog()
        // The second tap must open a fresh dialog that is showing, so cancelling leaves nothing
        // that blocks the next tap.
        assertTrue(second !== first && second!!.isShowing)
    }

    @Test
    fun longPressOnAPayoutCardCopiesItsDetail() {
        declare("t-evening" to "123")
        AppState.appContext = ctx
        val a = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        Screens.longClick(a, "Aung")
        val clip = Screens.clipboardText()!!
        // Aung's card covers both evening days: 6000 sold and 5400 after 10 %. 123 took 100 + 5000
        // = 5100, and 5100 x 80 = 408,000; neighbour 124 took 200, and 200 x 10 = 2,000. The card
        // shows 408,000 + 2,000 - 5,400 = 404,600 as the profit.
        listOf("( Evening )", "ထွက်ဂဏန်း – 123", "အမည် – Aung", "ထိုးကြေး – 6,000 Ks", "ကော်နှုတ်ပီး – 5,400 Ks",
            "408,000 Ks ( 5100 ဘိုး )", "2,000 ( 200 ဘိုး )", "အမြတ် – 404,600 Ks").forEach { assertTrue(clip, clip.contains(it)) }
    }

    private fun winningScreen() = Robolectric.buildActivity(WinningNumberActivity::class.java).setup().get()

    @Test
    fun addingAWinningNumberStoresItForTheSalesTime() {
        val a = winningScreen()
        Screens.click(a, "Add Winning Number")
        Screens.type(a, 0, "123")
        Screens.click(a, "Save")
        // The number is stored under the current sales time, t-evening.
        assertEquals("123", winning().optString("t-evening"))
        assertTrue("123" in Screens.texts(a).joinToString())
    }

    @Test
    fun longPressDeletesAWinningNumber() {
        declare("t-evening" to "123", "t-morning" to "456")
        val a = winningScreen()
        // Long-presses the row whose text contains 456, the morning number.
        Screens.longClick(a, Screens.texts(a).first { "456" in it })
        Screens.click(a, "Delete")
        // Only the morning key is removed; the evening number stays.
        assertEquals(listOf("t-evening"), winning().keys().asSequence().toList())
    }
}
