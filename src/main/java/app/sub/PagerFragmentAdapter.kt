/*
 * ViewPager2 adapter that returns fragments from the given list by position; the item count is
 * fixed at two, so the list must hold at least two fragments.
 */
package app.sub

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerFragmentAdapter(
    activity: FragmentActivity,
    private val fragments: ArrayList<Fragment>,
) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return 2
    }
}
