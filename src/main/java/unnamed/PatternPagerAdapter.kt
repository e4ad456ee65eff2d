/*
 * Feeds a two-page pager in CopyGuideActivity, each page a PatternListFragment built from one of
 * the two pattern lists.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valbetia.admin.guide.CopyGuideActivity
import com.valbetia.admin.guide.PatternItem
import com.valbetia.admin.guide.PatternListFragment

class PatternPagerAdapter(
    fragmentActivity: CopyGuideActivity,
    val validPatterns: List<PatternItem>,
    val invalidPatterns: List<PatternItem>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount() = 2

    /** Page 0 lists the first text's patterns, page 1 the second's. */
    override fun createFragment(position: Int): Fragment = PatternListFragment().apply {
        arguments = Bundle().apply {
            // Any position other than 0 gets the invalid list, copied into an ArrayList because
            // putParcelableArrayList needs one, under the "patterns" key.
            putParcelableArrayList("patterns", ArrayList(if (position == 0) validPatterns else invalidPatterns))
        }
    }
}
