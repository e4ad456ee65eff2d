/*
 * Tests the copy-format guide and the contact screens. For the guide, the test finds the pager's
 * resumed PatternListFragment, lays out its RecyclerView and reads each card's pattern text, both
 * before and after switching tabs. For contacts, each card starts a small bridge activity. That
 * bridge starts an ACTION_VIEW intent for the messenger and finishes itself, and it reports a
 * missing app with a toast.
 */
package com.valbetia.admin

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.kyawminaung3d.R
import com.valbetia.admin.guide.CopyGuideActivity
import com.valbetia.admin.guide.PatternListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.TabPagerSync

/** J72 (copy-format guide) and J73 (contacts: Viber and Telegram). */
@RunWith(RobolectricTestRunner::class)
class GuideContactsTest {

    /** The pattern cards' texts of the guide's page that shows now. */
    private fun cards(guide: CopyGuideActivity): List<TextView> {
        // Settling first lets a tab switch finish, so the new page's fragment is resumed before it
        // is looked up.
        Screens.settle()
        // ViewPager2 keeps pages next to the visible one attached, so the visible page is picked
        // as the one that is resumed.
        val page = guide.supportFragmentManager.fragments.filterIsInstance<PatternListFragment>().first { it.isResumed }
        val rv = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The very tall exact height lets the RecyclerView lay out every card, not just the first
        // screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 100000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById(R.id.tvPattern) }
    }

    @Test
    fun guideShowsBothPatternPagesUnderTheirTabs() {
        val guide = Robolectric.buildActivity(CopyGuideActivity::class.java).setup().get()
        val tabs = guide.findViewById<TabLayout>(R.id.tabLayout)
        // The tab texts must equal TabPagerSync's titles for positions 0 and 1, in that order.
        assertEquals(listOf(TabPagerSync.tabTitle(0), TabPagerSync.tabTitle(1)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val first = cards(guide)
        // The actual card text is passed as the failure message, so a mismatch shows what was
        // found.
        assertTrue(first.first().text.toString(), first.first().text.contains("12=1000\n12-1000\n"))
        // The clickable card is taken to be the grandparent of the pattern's TextView.
        val card = first.first().parent.parent as View
        card.performClick()
        Screens.settle()
        // After the click and settle, the card's scale is back at 1.
        assertEquals(1f, card.scaleX)

        tabs.getTabAt(1)!!.select()
        assertEquals(1, guide.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertTrue(cards(guide).any { it.text.contains("23R5000") })
    }

    @Test
    fun contactCardsHandTheUserToViberAndTelegram() {
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        val links = mapOf(R.id.cardViber to ViberActivity::class.java, R.id.cardTelegram to TelegramActivity::class.java)
        // Each card is checked in turn: its click starts the bridge activity, and that bridge is
        // then built with the same intent.
        for ((card, target) in links) {
            contacts.findViewById<View>(card).performClick()
            val next = shadowOf(contacts).nextStartedActivity
            assertEquals(target.name, next.component?.className)
            val bridge = Robolectric.buildActivity(target, next).setup().get()
            val view = shadowOf(bridge).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The URI scheme tells which app the intent targets.
            assertTrue(view.dataString, view.dataString!!.startsWith(if (target == ViberActivity::class.java) "viber:" else "tg:"))
            assertTrue(bridge.isFinishing)
        }
    }

    @Test
    fun missingAppIsReportedAndTheScreenCloses() {
        // With checkActivities on, starting an intent that no installed activity can handle
        // throws. This simulates a phone without Telegram.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val telegram = Robolectric.buildActivity(TelegramActivity::class.java).setup().get()
        assertEquals("Telegram is not installed", ShadowToast.getTextOfLatestToast())
        assertTrue(telegram.isFinishing)
    }
}
