/*
 * Serves pager pages from a list that addFragment fills in insertion order, so a fragment's
 * position is its index; the behavior flag resumes only the current page.
 */
package com.raltarix.pea.ui.training.recycler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SectionsPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragmentList = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    /**
     * This only empties the list; no change notification is sent here.
     */
    fun removeAllFragments(){
        return fragmentList.clear()
    }

    override fun getItem(position: Int): Fragment = fragmentList.get(position)

    override fun getCount(): Int = fragmentList.size
}
