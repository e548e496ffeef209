/*
 * Supplies ViewPager2 pages from items, returning the fragment already held in each TabInfo.
 */
package app.poi

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import neo.android.ctscroge.tjb.main.MainActivity

/**
 * 首页 ViewPager2 适配器：按 [items] 提供各 Tab 的 Fragment。
 */
class FeaturePagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {

    /**
     * Plain field: assigning it does not notify the adapter.
     */
    var items: List<TabInfo> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = items[position].tabFragment
}
