/*
 * Rebuilds a TabLayout's tabs from the adapter's item count and keeps the selected tab in line
 * with the ViewPager2's current page. refreshTabs needs the adapter set first; with no adapter, it
 * only clears the tabs.
 */
package unnamed

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valbetia.admin.guide.CopyGuideActivity
import kotlin.math.min

class TabPagerSync(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    strategy: TabTextStrategy
) {
    var adapter: RecyclerView.Adapter<*>? = null
    var attached: Boolean = false

    fun refreshTabs() {
        tabLayout.removeAllTabs()
        val currentAdapter = adapter
        if (currentAdapter != null) {
            val itemCount = currentAdapter.itemCount
            var i = 0
            while (i < itemCount) {
                val t = tabLayout.newTab()
                val title = tabTitle(i)
                // A description already on the tab is kept, and an empty title sets none.
                if (TextUtils.isEmpty(t.contentDescription) && !TextUtils.isEmpty(title)) {
                    t.view.contentDescription = title
                }
                t.text = title
                // Added unselected, so building the list selects nothing; the selection is set
                // once below.
                tabLayout.addTab(t, false)
                i++
            }
            if (itemCount > 0) {
                val localCount = tabLayout.tabCount - 1
                // Clamped to the last tab, e.g. with the pager at item 5 and 2 tabs, tab 1 is
                // selected.
                val localPos = min(viewPager.currentItem, localCount)
                if (localPos != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(localPos), true)
                }
            }
        }
    }

    companion object {
        /** Title of the copy guide's tab at this position. */
        fun tabTitle(i: Int) = when (i) {
            // Positions above 1 get an empty title, so their tabs have no text and no description.
            0 -> "\u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u101b\u101e\u100a\u1037\u103a\u1015\u102f\u1036\u1005\u1036"
            1 -> "\u1000\u1031\u102c\u103a\u1015\u102e\u101a\u1030\u1019\u101b\u101e\u100a\u1037\u103a\u1015\u102f\u1036\u1005\u1036"
            else -> ""
        }
    }
}
