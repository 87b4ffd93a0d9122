/*
 * Shows one tab's list of task categories and keeps data that arrives while the fragment has no
 * view. submitCategories either hands a list straight to the current adapter or parks it in
 * pendingList. onViewCreated builds a new adapter for each view and drains pendingList, while
 * onDestroyView parks the adapter's rows there and drops the adapter. Row clicks and
 * pull-to-refresh go to the host activity when it is a NewTaskCategoryActivity, and do nothing
 * otherwise.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvelor.memoryhelper.R
import unnamed.TaskCategoryResult

class CategoryTabFragment() : Fragment() {
    // The position travels in the arguments, which the framework restores with the fragment.
    constructor(position: Int) : this() {
        arguments = Bundle().apply { putInt("position", position) }
    }
    private val position get() = requireArguments().getInt("position")

    /**
     * Null whenever no view exists, so outside callers must allow for null.
     */
    var adapter: NewTaskCategoryAdapter? = null
        private set
    private var pendingList: List<TaskCategoryResult.CategoryData>? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NewTaskCategoryAdapter(requireContext())
        this.view!!.findViewById<RecyclerView>(R.id.rv_tab_list).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rv_tab_list).adapter = adapter
        adapter!!.setOnItemClickListener { callbackData, index ->
            // 处理项目点击事件
            val activity = activity as? NewTaskCategoryActivity
            // In NORMOL mode a click opens the task's details. In any other mode it toggles the
            // row's selection and has the activity update its bottom bar.
            if (adapter!!.itemType == NewTaskCategoryAdapter.ItemType.NORMOL) {
                activity?.openTaskDetail(callbackData, index)
            } else {
                adapter!!.toggleSelection(index)
                activity?.updateBottomBar()
            }
        }

        // 设置下拉刷新
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            val activity = activity as? NewTaskCategoryActivity
            activity?.loadTaskCategories()
            // The spinner is hidden as soon as loadTaskCategories returns.
            this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
        // The value is in pixels, and the pull must reach it before a refresh fires.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setDistanceToTriggerSync(600)

        // 处理可能在adapter初始化前调用的submitCategories
        pendingList?.let {
            adapter?.submitList(it.toMutableList())
            // Cleared so that a later view does not apply the same list again.
            pendingList = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // ViewPager2 drops pages away from the current one and may show this fragment again: its
        // rows, and a list that arrives meanwhile, wait in pendingList for the next view.
        pendingList = adapter?.categories
        adapter = null
    }

    fun submitCategories(list: List<TaskCategoryResult.CategoryData>) {
        if (adapter != null) {
            // Both paths copy the list, so later changes the caller makes reach neither the
            // adapter nor pendingList.
            adapter?.submitList(list.toMutableList())
        } else {
            // 如果adapter还未初始化，保存待处理的列表
            pendingList = list.toList()
        }
    }

}
