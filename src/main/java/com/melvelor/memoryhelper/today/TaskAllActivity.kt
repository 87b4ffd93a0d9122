/*
 * A screen listing every task category with its task count, built as a data-binding fragment.
 * initViewModel must run before getDataBindingConfig and setupViews, because both read the
 * lateinit fields it sets. Each onResume resets the header and fetches the categories again
 * through MemoryDataSource. The result is submitted to TaskAllAdapter and drives the empty view.
 * The shared view model's reloadEvent can also clear the list, and the search action sums the task
 * counts of whatever the adapter last received.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import app.preferences.PreferenceStore
import app.util.AppLog
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingFragment
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CategoryResult
import github.leavesc.reactivehttp.exception.BaseException

class TaskAllActivity : DataBindingFragment() {

    /**
     * Bound to the layout as BR.vm; reading it before initViewModel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var taskCreateViewModel: TaskCreateViewModel
    /**
     * Holds the last submitted categories, which the search click totals and the companion helpers
     * reach through getAdapter.
     */
    lateinit var adapter: TaskAllAdapter

    override fun getDataBindingConfig(): DataBindingConfig {

        // Binds the layout to the shared view model and adds a click listener under BR.rightClick.
        return DataBindingConfig(
            R.layout.activity_task_all,
            BR.vm,
            taskCreateViewModel
        )
            .addBindingParam(BR.rightClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The total is summed over adapter.categories; if that is null the loop is
                    // skipped and 0 is passed. For example, categories with task_num 3 and 5 give
                    // 8.
                    var total = 0
                    adapter.categories?.forEach {
                        total += it.task_num
                    }
                    startActivity(
                        Intent(
                            mActivity,
                            TaskSearchActivity::class.java
                        )
                            .putExtra("title", "搜索任务")
                            .putExtra("total", total)
                    )
                }
            })
    }

    override fun initViewModel() {
        // Uses the same App-wide instance whose reloadEvent is observed in setupViews.
        taskCreateViewModel = App.taskCreateViewModel
        // A new adapter is made each time this runs, so any list held by a previous adapter is
        // dropped.
        adapter = TaskAllAdapter(mActivity)
    }

    /**
     * Runs on every resume, so coming back from the search or category screen refetches the list.
     */
    fun setupViews() {
        requireView().findViewById<TextView>(R.id.tv_title).text = "全部任务"
        // Both header icons are hidden and the text action is shown instead.
        requireView().findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_left).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_right).text = "搜索"


        // The user id comes from PreferenceStore on each call, so a different stored user gets
        // their own categories.
        MemoryDataSource(null, mActivity).getCategoryList2(
            userId = PreferenceStore.getUserId(mActivity),
            requestQuietCallback =
            object :
                BaseDataSource.PanelRequestCallback<List<CategoryResult.CategoryBean>> {
                override fun onSuccess(panelResultBean: List<CategoryResult.CategoryBean>) {
                    super.onSuccess(panelResultBean)
                    AppLog.debug("TTTTT", "getCategoryList2 onSuccess = $panelResultBean")
                    when {
                        // An empty list shows the empty view; a non-empty one hides it again after
                        // an earlier empty result.
                        panelResultBean.isNullOrEmpty() -> {
                            requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                                View.VISIBLE
                        }
                        else -> {
                            requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                                View.GONE
                        }
                    }
                    // submitList also stores the list in adapter.categories, which the search
                    // listener sums.
                    getAdapter(this@TaskAllActivity).submitList(panelResultBean)
                    // The adapter is attached on every successful load, not once at view creation.
                    requireView().findViewById<RecyclerView>(R.id.rv_task_all).adapter =
                        getAdapter(this@TaskAllActivity)
                    // A row click passes that category's name, id and task_num as title, id and
                    // total; a bean with category_id 4 and task_num 7 opens with id 4 and total 7.
                    getAdapter(this@TaskAllActivity).setOnItemClickListener { c, p ->
                        startActivity(
                            Intent(
                                getActivity(this@TaskAllActivity), TaskCategoryActivity::class.java
                            )
                                .putExtra("title", c.category_name)
                                .putExtra("id", c.category_id)
                                .putExtra("total", c.task_num)

                        )
                    }
                }

                override suspend fun onSuccessIO(panelResultBean: List<CategoryResult.CategoryBean>) {
                    super.onSuccessIO(panelResultBean)
                }

                // A null result is treated like an empty list. The empty view shows and categories
                // becomes empty, so the search total is 0.
                override fun onSuccessNull(info: String?) {
                    super.onSuccessNull(info)
                    AppLog.debug("TTTTT", "getCategoryList2 onSuccessNull")
                    requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                        View.VISIBLE
                    getAdapter(this@TaskAllActivity).submitList(ArrayList())
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    // On failure the previous list is replaced by an empty one rather than kept.
                    requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                        View.VISIBLE
                    getAdapter(this@TaskAllActivity).submitList(ArrayList())
                    AppLog.debug("TTTTT", "getCategoryList2 onFail = $exception")
                }

                override fun onCancelled() {
                    super.onCancelled()
                }

                override fun onFinally() {
                    super.onFinally()
                }

                override fun onStart() {
                    super.onStart()
                }
            }
        )
    }

    /**
     * Calls setupViews after the base onResume, when requireView can return the created view.
     */
    override fun onResume() {
        super.onResume()
        setupViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once per view, with the view as lifecycle owner. A count of 0 shows the
        // empty view and clears the list.
        App.taskCreateViewModel.reloadEvent.observe(viewLifecycleOwner) {
            showEmptyState(this, it)
        }
    }

    companion object {
        /**
         * A reloadEvent of 0 shows the empty view and submits an empty list. Other values leave
         * the list as loaded.
         */
        private fun showEmptyState(fragment: TaskAllActivity, reloadEvent: Int?) {
            // Null also returns here, since null is not equal to 0.
            if (reloadEvent != 0) return
            fragment.requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                View.VISIBLE
            getAdapter(fragment).submitList(ArrayList())
        }

        /**
         * Lets the callbacks and static code reach the fragment's lateinit adapter.
         */
        private fun getAdapter(fragment: TaskAllActivity): TaskAllAdapter {
            return fragment.adapter

        }

        /**
         * Gives the item click listener the host activity to start TaskCategoryActivity from.
         */
        fun getActivity(activity: TaskAllActivity): AppCompatActivity {
            return activity.mActivity
        }
    }
}
