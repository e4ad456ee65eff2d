package unnamed

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Titles of the copy guide's two pager tabs (kind 2, the only one built); the titles are TabPagerSync's. */
class TabTextStrategy(private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = TabPagerSync.tabTitle(position)
    }
}
