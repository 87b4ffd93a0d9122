package com.melvelor.memoryhelper.today

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TaskTabAdapter(private val parentFragment: Fragment) : FragmentStateAdapter(parentFragment) {
    private var tabs: MutableList<Int> = ArrayList()

    fun getFragmentAt(index: Int) :Fragment? {
        if (index >= tabs.size) return null
        // FragmentStateAdapter tags each fragment "f" plus its item id, which is the tab's type.
        return parentFragment.childFragmentManager.findFragmentByTag("f" + getItemId(index))
    }

    /**
     * Tab order is always 1, then 2 if present, then 0.
     */
    fun updateTabs(hasNotCompleted: Boolean) {
        tabs.clear()
        tabs.add(1)
        if (hasNotCompleted) {
            tabs.add(2)
        }
        tabs.add(0)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        val type = if (position < tabs.size) {
            tabs[position]
        }else {
            0
        }

        return TaskTabFragment.newInstance(type)
    }

    // Ids name the tab type, so a page whose type changed gets a new fragment.
    override fun getItemId(position: Int): Long = tabs[position].toLong()

    override fun containsItem(itemId: Long): Boolean = tabs.contains(itemId.toInt())

    override fun getItemCount(): Int {
        return tabs.size
    }
}
