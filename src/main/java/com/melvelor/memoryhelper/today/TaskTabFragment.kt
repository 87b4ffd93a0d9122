/*
 * Shows one tab of tasks, with a horizontal row of category chips above a filtered task list.
 * setStudies is the entry point: it stores the full list, rebuilds the chips from the categories
 * found in it, then filters the list by selectedCategoryId. A chip tap changes that id and filters
 * again. Lists that arrive before onViewCreated are held in pendingStudies and replayed once both
 * adapters exist; task taps, pull-to-refresh and the first refresh request go to the parent when
 * it is a TodayFragment.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import time.ColorUtils

import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.StudyResult

/**
 * One tab of the task list. tabType picks only the empty-state text; it is kept in the arguments, so
 * a restored fragment has it too. Studies can arrive before the view exists, so they are buffered
 * until onViewCreated.
 */
class TaskTabFragment : Fragment() {

    /**
     * requireArguments throws when no arguments were set, so instances should come from
     * newInstance.
     */
    val tabType: Int get() = requireArguments().getInt("tabType")

    private var taskAdapter: TaskAdapter? = null
    private var categoryAdapter: HomeTopCategoryAdapter? = null
    /**
     * Only the latest early list is kept; each call made before the view exists overwrites it.
     */
    private var pendingStudies: List<StudyResult.Study>? = null
    /**
     * The full unfiltered list; the task adapter shows a filtered subset of it.
     */
    private var studies: List<StudyResult.Study> = emptyList()
    /**
     * Index of the selected chip in the current chip list, kept in step with selectedCategoryId by
     * rebuildCategories.
     */
    private var categoryPosition: Int = 0
    /**
     * -1 selects the "全部" chip and applies no filter, -2 selects the "其他" chip for studies with
     * category id 0, and any other value selects one category id.
     */
    private var selectedCategoryId: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val catAdapter = HomeTopCategoryAdapter(requireContext())
        categoryAdapter = catAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_tab_category).apply {
            layoutManager = LinearLayoutManager(this@TaskTabFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = catAdapter
        }
        catAdapter.setOnItemClickListener { bean, position -> onCategoryClick(catAdapter, bean, position) }

        // Both adapters must be assigned before the pending list is replayed below, because
        // setStudies buffers again while either one is null.
        taskAdapter = TaskAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_tab_list).apply {
            layoutManager = LinearLayoutManager(this@TaskTabFragment.context)
            adapter = taskAdapter
        }
        requireView().findViewById<TextView>(R.id.tv_empty_hint).text = getEmptyHint()
        taskAdapter?.setOnItemClickListener { study, position -> onTaskClick(study, position) }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener { onRefresh() }
            setDistanceToTriggerSync(600)
        }

        // Replays a list that setStudies received before the view existed, then drops it so it is
        // not applied twice.
        pendingStudies?.let { setStudies(it); pendingStudies = null }

        (parentFragment as? TodayFragment)?.refreshTabFragment(this)
    }

    private fun onCategoryClick(catAdapter: HomeTopCategoryAdapter, bean: CategoryResult.CategoryBean, position: Int) {
        categoryPosition = position
        selectedCategoryId = bean.category_id
        catAdapter.selectedPosition = position
        // A full redraw is used because the old and the new selected chip both change appearance.
        catAdapter.notifyDataSetChanged()
        updateTaskList()
    }

    private fun onTaskClick(study: StudyResult.Study, position: Int) {
        // Rows whose type is -1 ignore taps.
        if (study.type != -1) {
            (parentFragment as? TodayFragment)?.openStudyDetail(position, study)
        }
    }

    private fun onRefresh() {
        (parentFragment as? TodayFragment)?.loadHomeData()
        // The spinner stops at once; it does not wait for loadHomeData to finish.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    private fun scrollToSelectedCategory(catAdapter: HomeTopCategoryAdapter) {
        // Redraws the chips so the newly set selected position shows, then scrolls; the first chip
        // needs no scroll.
        catAdapter.notifyDataSetChanged()
        if (categoryPosition > 0) {
            val rv = view?.findViewById<RecyclerView>(R.id.rv_tab_category)
            rv?.smoothScrollToPosition(categoryPosition)
        }
    }

    private fun getEmptyHint(): String {
        return when (tabType) {
            0 -> "暂无【待启】任务"
            1 -> "暂无【按时】任务"
            2 -> "暂无【延期】任务"
            else -> "暂无任务"
        }
    }

    /**
     * Does nothing before onViewCreated has created the task adapter. For studies with category
     * ids [3, 0, 3], id -1 keeps all three, -2 keeps the one with 0, and 3 keeps two.
     */
    private fun updateTaskList() {
        val adapter = taskAdapter ?: return
        val list = when {
            selectedCategoryId == -2 -> studies.filter { it.category.category_id == 0 }
            selectedCategoryId == -1 -> studies
            else -> studies.filter { it.category.category_id == selectedCategoryId }
        }
        adapter.submitList(list)
        adapter.notifyDataSetChanged()

        // An empty result shows the empty-state layout and hides the refresh layout that holds the
        // list; a non-empty result does the reverse.
        if (list.isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.ll_empty_state)?.visibility = View.VISIBLE
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_empty_state)?.visibility = View.GONE
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Chips are "全部" first, then each non-zero category in the order first met, then "其他" if any
     * study has category id 0. For ids [5, 0, 3, 5] the chips are [-1, 5, 3, -2].
     */
    private fun rebuildCategories() {
        val catAdapter = categoryAdapter ?: return
        // With no studies the chip row is hidden and emptied, and the selection is left unchanged.
        if (studies.isEmpty()) {
            view?.findViewById<RecyclerView>(R.id.rv_tab_category)?.visibility = View.GONE
            catAdapter.submitList(mutableListOf())
            return
        }
        view?.findViewById<RecyclerView>(R.id.rv_tab_category)?.visibility = View.VISIBLE
        val tabCategories = mutableListOf<CategoryResult.CategoryBean>()

        tabCategories.add(
            CategoryResult.CategoryBean(-1, "全部", 0, 0, ColorUtils.parseColor("5540BB"))
        )

        for (item in studies) {
            // Duplicates are matched by category id, so the first study's bean stands for its
            // category; an id of -1 matches the "全部" chip and adds nothing.
            if (tabCategories.none { it.category_id == item.category.category_id }) {
                if (item.category.category_id != 0) {
                    tabCategories.add(item.category)
                }
            }
        }

        if (studies.any { it.category.category_id == 0 }) {
            tabCategories.add(
                CategoryResult.CategoryBean(-2, "其他", 0, 0, ColorUtils.parseColor("7D7C89"))
            )
        }

        // A selection survives a reload if its chip still exists; otherwise it falls back to "全部"
        // at index 0.
        val idx = tabCategories.indexOfFirst { it.category_id == selectedCategoryId }
        if (idx >= 0) {
            categoryPosition = idx
        } else {
            categoryPosition = 0
            selectedCategoryId = -1
        }
        catAdapter.selectedPosition = categoryPosition
        catAdapter.submitList(tabCategories)
        // Posted so the scroll runs after the new list has been handed to the RecyclerView.
        view?.findViewById<RecyclerView>(R.id.rv_tab_category)?.post {
            scrollToSelectedCategory(catAdapter)
        }
    }

    /**
     * rebuildCategories runs first because it may reset selectedCategoryId, which updateTaskList
     * then filters by.
     */
    fun setStudies(list: List<StudyResult.Study>) {
        if (categoryAdapter == null || taskAdapter == null) {
            pendingStudies = list
            return
        }
        studies = list
        rebuildCategories()
        updateTaskList()
    }

    companion object {
        /**
         * Stores tabType in the arguments so that a fragment recreated by the system still reads
         * it.
         */
        fun newInstance(tabType: Int) = TaskTabFragment().apply { arguments = Bundle().apply { putInt("tabType", tabType) } }
    }
}
