/*
 * Builds ViewPager2 pages from a driver-list configuration. The constructor stores one fragment
 * factory per enabled list, favorites first, so positions follow that order and the page count
 * equals the number of enabled lists. Creating a page or reading its title runs that page's
 * factory for a new DriverListFragment.
 */
package com.galnodor.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galnodor.ui.drivers.DriverListPresenter
import com.galnodor.ui.drivers.DriverListFragment
import java.util.ArrayList

class DriverPagerAdapter(fragment: Fragment, config: DriverListPresenter.Config) :
    FragmentStateAdapter(fragment) {

    /**
     * With both lists enabled, position 0 makes the favorite list and position 1 the black list;
     * with neither enabled the pager has no pages.
     */
    private val fragments = ArrayList<() -> Fragment>()

    init {
        if (config.showFavoriteList()) {
            fragments.add { newDriverFragment(DriverListFragment.DriverListType.FavoriteList) }
        }

        if (config.showBlackList()) {
            fragments.add { newDriverFragment(DriverListFragment.DriverListType.BlackList) }
        }
    }

    private fun newDriverFragment(type: DriverListFragment.DriverListType): DriverListFragment {
        return DriverListFragment().apply {
            arguments = Bundle().apply { putSerializable("TYPE", type) }
        }
    }

    // Builds a fresh fragment for the page only to read its title.
    fun getFragmentTitle(position: Int): String? {
        return (fragments[position].invoke() as DriverListFragment?)?.getType()
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position].invoke()
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
