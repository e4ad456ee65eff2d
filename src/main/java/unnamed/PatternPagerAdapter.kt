package unnamed

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valbetia.admin.guide.CopyGuideActivity

class PatternPagerAdapter(
    fragmentActivity: CopyGuideActivity,
    val validPatterns: ArrayList<Any>,
    val invalidPatterns: ArrayList<Any>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Always two pages, whatever the contents of either pattern list.
     */
    override fun getItemCount() = 2

}
