package com.melvelor.memoryhelper.today

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CategoryTabAdapter(private val fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragments = ArrayList<Fragment>()

    /**
     * Always rebuilds exactly four tabs, numbered 0 to 3, then refreshes the pager.
     */
    fun reloadFragments() {
        fragments.clear()
        fragments.add(CategoryTabFragment(0))
        fragments.add(CategoryTabFragment(1))
        fragments.add(CategoryTabFragment(2))
        fragments.add(CategoryTabFragment(3))
        notifyDataSetChanged()
    }

    /**
     * Returns null for an index past the end. A negative index still throws. A page the pager
     * restored after a recreation (tagged "f" plus its position) is returned before the list's own.
     */
    fun getFragment(index: Int): Fragment? {
        return if (index < fragments.size) {
            fragmentActivity.supportFragmentManager.findFragmentByTag("f$index") ?: fragments[index]
        } else {
            null
        }
    }

    /**
     * A position past the list gets a new tab 0 instead of throwing.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position < fragments.size) {
            fragments[position]
        } else {
            CategoryTabFragment(0)
        }
    }

    override fun getItemCount() = fragments.size
}
