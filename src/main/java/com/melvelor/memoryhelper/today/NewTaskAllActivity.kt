/*
 * Lists every task category of the current user inside a fragment, with a search action in the
 * title bar. Each onResume resets the title bar and reloads categories from MemoryDataSource by
 * the saved user id. The result either fills CategoryAdapter or shows the empty panel, and any
 * failure also shows the empty panel and clears the list. Tapping a category opens
 * NewTaskCategoryActivity with its name, id and task count. Separately, the shared reloadEvent is
 * observed, and a value of exactly 0 forces the empty state.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import app.util.AppLog
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingFragment
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import github.leavesc.reactivehttp.exception.BaseException
import unnamed.TaskFolderResult.CategoryData

class NewTaskAllActivity : DataBindingFragment() {

    lateinit var taskCreateViewModel: TaskCreateViewModel
    /**
     * Created once in initViewModel and reused for every reload, so the list is replaced through
     * submitList rather than by building a new adapter.
     */
    lateinit var categoryAdapter: CategoryAdapter

    /**
     * Only a value of exactly 0 acts; null or any other count returns early. At 0, the empty panel
     * is shown and the list is emptied.
     */
    private fun onEmptyStateChanged(reloadEvent: Int?) {
        if (reloadEvent != 0) return
        requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).setVisibility(View.VISIBLE)
        categoryAdapter.submitList(ArrayList())

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_task_all, BR.vm, taskCreateViewModel).addBindingParam(
            BR.rightClick,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The search screen gets the sum of task counts over the categories now shown.
                    // For example, categories of 3 and 5 tasks pass 8, and an empty list passes 0.
                    var total = categoryAdapter.currentList.sumOf { it.total_task_num }
                    startActivity(Intent(mActivity, TaskSearchActivity::class.java).putExtra("title", "搜索任务").putExtra("total", total))
                }
            },
        )
    }

    override fun initViewModel() {
        taskCreateViewModel = App.taskCreateViewModel

        categoryAdapter = CategoryAdapter(mActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireView in the handler runs only while a view exists.
        App.taskCreateViewModel.reloadEvent
            .observe(viewLifecycleOwner, this::onEmptyStateChanged)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from a category or search
        // screen.
        loadTaskFolders()
    }

    private fun loadTaskFolders() {

        // The shared title bar is set up on each load: both icons are hidden and the right text is
        // shown as the search action.
        requireView().findViewById<TextView>(R.id.tv_title).setText("全部任务")
        requireView().findViewById<ImageView>(R.id.iv_right).setVisibility(View.GONE)
        requireView().findViewById<ImageView>(R.id.iv_left).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tv_right).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_right).setText("搜索")
        val memoryDataSource = MemoryDataSource(null, mActivity)
        // Folders are fetched for the user id that login saved in PreferenceStore.
        memoryDataSource.fetchTaskFolderRequest(
            PreferenceStore.getUserId(mActivity),
            object :
                BaseDataSource.PanelRequestCallback<List<CategoryData>> {
                override fun onStart() {
                    super.onStart()
                }

                // A success without a body is treated the same as having no categories.
                override fun onSuccessNull(s: String?) {
                    super.onSuccessNull(s)
                    AppLog.debug("TTTTT", "getCategoryList2 onSuccessNull")
                    requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).setVisibility(View.VISIBLE)
                    categoryAdapter.submitList(ArrayList())
                }

                override fun onSuccess(data: List<CategoryData>) {
                    AppLog.debug("TTTTT", "fetchTaskFolderRequest = $data")
                    // The empty panel's visibility follows the list size, so a later reload that
                    // returns categories hides it again.
                    if (data.size == 0) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).setVisibility(View.VISIBLE)
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).setVisibility(View.GONE)
                    }
                    categoryAdapter.submitList(data)
                    // Each success sets the same adapter and click listener again, replacing the
                    // previous assignment.
                    requireView().findViewById<RecyclerView>(R.id.rv_task_all)
                        .setAdapter(categoryAdapter)
                    categoryAdapter.setOnItemClickListener() { categoryData, i ->
                        openCategory(categoryData, i)
                    }
                }

                // Passes the tapped category's name as the title, along with its id and task
                // count, to the category screen.
                fun openCategory(categoryData: CategoryData, i: Int) {
                    startActivity(
                        Intent(mActivity, NewTaskCategoryActivity::class.java)
                            .putExtra("title", categoryData.category_name)
                            .putExtra("id", categoryData.category_id)
                            .putExtra("total", categoryData.total_task_num)
                    )
                }

                // On failure, the screen falls back to the empty state rather than keeping rows
                // from an earlier load.
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).setVisibility(View.VISIBLE)
                    categoryAdapter.submitList(ArrayList())
                    AppLog.debug("TTTTT", "getCategoryList2 onFail = $exception")

                }

                override fun onCancelled() {
                    super.onCancelled()
                }

                override fun onFinally() {
                    super.onFinally()
                }
            })


    }


}
