/*
 * Handles a tab tap on BrakeSettingsActivity. The old tab is restyled as unselected, selectedTab
 * is set to this index, and that tab is styled as selected. The block list is then repopulated.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import com.kyawminaung3d.R
import com.valbetia.admin.BrakeSettingsActivity

class TabClickListener(
    private val activity: BrakeSettingsActivity,
    private val tabIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val next = tabIndex
        // Reset the previously selected tab
        activity.tabViews[activity.selectedTab].apply {
            setTextColor(0xFFFFFFFF.toInt())
            setTypeface(Typeface.DEFAULT)
            setBackgroundResource(R.drawable.tab_unselected)
        }
        // Apply selection to clicked tab
        activity.selectedTab = next
        activity.tabViews[next].apply {
            setTextColor(0xFF000000.toInt())
            setTypeface(Typeface.DEFAULT_BOLD)
            setBackgroundResource(R.drawable.tab_selected)
        }
        activity.populateBlockList()
    }
}
