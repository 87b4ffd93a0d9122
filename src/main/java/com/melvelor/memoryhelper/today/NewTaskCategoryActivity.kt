/*
 * Shows the tasks of one category in a ViewPager2 of status pages: all tasks plus three status
 * filters, each with a counter fetched from the server. The category id and title come from the
 * launching Intent. Selecting a page sets tabType, which loadTaskCategories sends to
 * MemoryDataSource; the result goes to that page's CategoryTabFragment. The right title button
 * toggles an edit mode whose bottom bar deletes or resets the selected tasks, or deletes every
 * listed task when nothing is selected. After a batch request succeeds, finishBatchOperation
 * refreshes counts and selection, and reloadEvent in the App-wide view model is bumped so its
 * observers reload.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import github.leavesc.reactivehttp.exception.BaseException
import app.preferences.PreferenceStore
import toast.ToastUtil
import unnamed.TaskCategoryResult
import unnamed.TaskStaticCategoryResult
import app.util.AppLog

class NewTaskCategoryActivity : DataBindingActivity() {

    /**
     * Supplies the page fragments. getFragment(index) is the only way the shown code reaches a
     * CategoryTabFragment and its list adapter.
     */
    private lateinit var tabAdapter: CategoryTabAdapter
    /**
     * Starts from the "total" extra and is overwritten with the count of the selected status
     * whenever selectTab runs or tab statistics arrive.
     */
    private var currentTabCount = 0

    lateinit var viewModel: TaskCreateViewModel
    /**
     * Read from the "id" extra with -1 as the default, so after initViews it is never null. The !!
     * uses in the request methods depend on initViews having run first.
     */
    private var categoryId: Int? = null
    /**
     * Status filter sent to the server: 0, 10, 20 or 30, set by selectTab for pages 0 to 3.
     * getCurrentTabIndex maps it back to a page.
     */
    private var tabType: Int = 0
    /**
     * Starts at all zeros, so the tab counters show 0 until loadTabStatistics replaces this value.
     */
    var categoryStats: TaskStaticCategoryResult.CategoryData = TaskStaticCategoryResult.CategoryData(0, 0, 0, 0)


    /**
     * Cleared and refilled on each list response, and passed to the fragment as is.
     */
    private val categoryList = mutableListOf<TaskCategoryResult.CategoryData>()

    /**
     * Shown by loadTaskCategories and dismissed in its callbacks and in the batch callbacks.
     */
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder

    override fun getDataBindingConfig(): DataBindingConfig {
        // The ids are binding variable ids in the layout. leftClick closes the screen and
        // rightClick toggles edit mode.
        return DataBindingConfig(R.layout.activity_task_list_new, BR.vm, viewModel)
            .addBindingParam(BR.leftClick,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                }
            )
            .addBindingParam(BR.rightClick,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        toggleEditMode()
                    }
                }
            )
    }


    /**
     * initViews reads tabAdapter and viewModel, so initViewModelAndData must have run before this
     * point or the lateinit access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initTabListeners()
    }

    private fun initViews() {
        // A missing or empty title falls back to a fixed default label only for the title view.
        // The dialogs read the extra again, so they do not see this fallback.
        val category: String? = intent.getStringExtra("title")
        categoryId = intent.getIntExtra("id", -1)
        var newCategory = category
        if (TextUtils.isEmpty(category)) {
            newCategory = "其他"
        }
        currentTabCount = intent.getIntExtra("total", 0)
        findViewById<TextView>(R.id.tv_title).setText(newCategory)
        // The right title slot swaps its icon for a text button, and that button toggles edit
        // mode.
        findViewById<ImageView>(R.id.iv_right).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_right).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_right).setText("选择")



        // Built before any request is made, because loadTaskCategories shows this dialog and every
        // callback dismisses it.
        progressDialog = LoadingDialog.LoadingDialogBuilder(this)

        // Fills the counters from the zero defaults right away. loadTabStatistics overwrites them
        // when its answer arrives.
        findViewById<TextView>(R.id.tv_tab_all_count).setText(categoryStats.total.toString())
        findViewById<TextView>(R.id.tv_tab_pending_count).setText(categoryStats.pending.toString())
        findViewById<TextView>(R.id.tv_tab_in_progress_count)
            .setText(categoryStats.first_start.toString())
        findViewById<TextView>(R.id.tv_tab_finished_count)
            .setText(categoryStats.finished.toString())



        // Needs categoryId, which is set a few lines above.
        loadTabStatistics()
        // Fragments are reloaded before the adapter is attached to the pager below.
        tabAdapter.reloadFragments()


        val viewPager = findViewById<ViewPager2>(R.id.vp_task_category)
        viewPager.adapter = tabAdapter

        viewPager.isUserInputEnabled = true
        viewPager.overScrollMode = View.OVER_SCROLL_NEVER

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swiping and tab taps both end here, so every page change leaves edit mode on the
                // page left behind and reloads the list for the new tabType.
                exitEditMode()
                selectTab(position)
            }
        })

        // On each change of reloadEvent the list reloads, and also once for the current value when
        // the activity starts. The batch callbacks bump this value.
        viewModel.reloadEvent.observe(this@NewTaskCategoryActivity) {
            AppLog.debug("TTTTT", "category queryHomeData 变化")
            loadTaskCategories()
        }

        // A change of tabIndex in the view model also reloads the list. Observing delivers its
        // current value once if it already holds one.
        viewModel.tabIndex.observe(this@NewTaskCategoryActivity) {
            AppLog.debug("TTTTT", "category deleteStudy 变化")
            loadTaskCategories()
        }
    }

    fun loadTaskCategories() {
        // Shown on every call. Each of the three callbacks dismisses it.
        progressDialog.show()
        // The answer goes to the page it was asked for, even if another page is selected meanwhile.
        val tabIndex = getCurrentTabIndex()
        // categoryId!! throws if initViews has not run yet.
        val dataSource = MemoryDataSource(null, baseContext)
        val userId = PreferenceStore.getUserId(this)
        dataSource.fetchTaskCategoryRequest(
            userId,
            tabType,
            categoryId!!,
            0,
            object :
                BaseDataSource.PanelRequestCallback<List<TaskCategoryResult.CategoryData>> {
                override fun onSuccess(tasks: List<TaskCategoryResult.CategoryData>) {
                    AppLog.debug("TTTTT", "getStudyTasks onSuccess = $tasks")
                    // Only the fragment of the requested page receives the result. Other pages
                    // refresh when they are selected, through selectTab. If getFragment returns no
                    // CategoryTabFragment, the result is dropped.
                    categoryList.clear()
                    categoryList.addAll(tasks)
                    (tabAdapter.getFragment(tabIndex) as? CategoryTabFragment)?.submitCategories(
                        categoryList
                    )
                    progressDialog.dismiss()

                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "getStudyTasks onFail = $exception")
                    progressDialog.dismiss()
                }

                // An empty answer still submits the cleared list, so the requested page shows no
                // rows instead of its previous ones.
                override fun onSuccessNull(message: String?) {
                    super.onSuccessNull(message)
                    AppLog.debug("TTTTT", "getStudyTasks onSuccessNull")
                    progressDialog.dismiss()
                    categoryList!!.clear()
                    (tabAdapter.getFragment(tabIndex) as? CategoryTabFragment)?.submitCategories(
                        categoryList
                    )
                }
            })
    }

    /**
     * 加载各Tab数量
     */
    private fun loadTabStatistics() {
        // On success the four counters and currentTabCount are refreshed. Failure or an empty
        // answer leaves the previous counts and labels in place.
        val dataSource = MemoryDataSource(null, baseContext)
        val userId = PreferenceStore.getUserId(baseContext)
        dataSource.fetchTaskStaticCategoryRequest(
            userId,
            categoryId!!, object : BaseDataSource.PanelRequestCallback<TaskStaticCategoryResult.CategoryData> {
                override fun onSuccess(data: TaskStaticCategoryResult.CategoryData) {
                    AppLog.debug("TTTTT", "fetchTaskStaticCategoryRequest = $data")

                    categoryStats = data

                    findViewById<TextView>(R.id.tv_tab_all_count).setText(categoryStats.total.toString())
                    findViewById<TextView>(R.id.tv_tab_pending_count).setText(categoryStats.first_start.toString())
                    findViewById<TextView>(R.id.tv_tab_in_progress_count).setText(categoryStats.pending.toString())
                    findViewById<TextView>(R.id.tv_tab_finished_count).setText(categoryStats.finished.toString())
                    // currentTabCount follows the filter in use. For example, tabType 20 takes
                    // pending. Any other tabType leaves it unchanged.
                    when(tabType){
                        0->{
                            currentTabCount = categoryStats.total
                        }
                        10->{
                            currentTabCount = categoryStats.first_start
                        }
                        20->{
                            currentTabCount = categoryStats.pending
                        }
                        30->{
                            currentTabCount = categoryStats.finished
                        }
                    }

                }


                override fun onFail(exception: BaseException) {

                }

                override fun onSuccessNull(message: String?) {}
            })


    }

    /**
     * 打开任务详情页
     */
    fun openTaskDetail(task: TaskCategoryResult.CategoryData, index: Int) {
        // Extras passed on: the row id, task_id as an Int under "taskid", the type as a String,
        // and "from" set to 1.
        val intent = Intent(this, StudyDetailActivity::class.java)
        intent.putExtra("id", task.id)
        intent.putExtra("taskid", task.task_id.toInt())
        intent.putExtra("type", task.type.toString())
        intent.putExtra("from", 1)

        startActivity(intent)
    }

    /**
     * True while the list shows selection controls. It is set by toggleEditMode and cleared by
     * exitEditMode.
     */
    private var editMode = false

    private fun toggleEditMode() {
        // The batch operations call exitEditMode directly, which clears this flag too.
        editMode = !editMode
        if (editMode) {
            // 显示删除按钮
            enterEditMode()
        } else {
            // 隐藏删除按钮
            exitEditMode()
        }
    }

    /**
     * Switches only the adapter of the page found through tabType to EDIT rows, and shows the
     * bottom bar.
     */
    private fun enterEditMode() {
        findViewById<TextView>(R.id.tv_right).setText("取消")
        findViewById<LinearLayout>(R.id.ll_bottom).setVisibility(View.VISIBLE)
        // 启用当前Fragment的编辑模式
        getCurrentAdapter()?.itemType = NewTaskCategoryAdapter.ItemType.EDIT
        // Called here so the bottom buttons match the current selection. For example, it shows the
        // delete-all state when nothing is selected.
        updateBottomBar()
    }

    /**
     * Finds its adapter through tabType. When onPageSelected calls it before selectTab, it
     * therefore still acts on the page being left.
     */
    private fun exitEditMode() {
        editMode = false
        findViewById<TextView>(R.id.tv_right).setText("选择")
        findViewById<LinearLayout>(R.id.ll_bottom).setVisibility(View.GONE)
        // 关闭当前Fragment的编辑模式
        getCurrentAdapter()?.itemType = NewTaskCategoryAdapter.ItemType.NORMOL
        getCurrentAdapter()?.clearSelections()
    }

    /**
     * Sets one of two states keyed on the selection count of the current page. With at least one
     * selected row, delete asks to confirm the selection and reset is enabled; with none, delete
     * offers to remove all tasks and reset is disabled. The listeners are rebound on every call,
     * so the latest state decides what a click does. Returns early with no change when no adapter
     * is found.
     */
    fun updateBottomBar() {
        val adapter = getCurrentAdapter() ?: return
        if (adapter!!.selectedPositions.size > 0) {
            findViewById<LinearLayout>(R.id.ll_delete_count).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_delete_text).setText("删除任务")
            findViewById<TextView>(R.id.tv_delete_count).setText(adapter!!.selectedPositions.size.toString())
            findViewById<LinearLayout>(R.id.new_task_delete_tv).setOnClickListener({ v ->
                showDeleteSelectedDialog()
            })
            findViewById<LinearLayout>(R.id.new_task_recovery_tv).setClickable(true)
            findViewById<LinearLayout>(R.id.new_task_recovery_tv)
                .setBackgroundResource(R.drawable.shape_plan_edit_btn)
            findViewById<LinearLayout>(R.id.new_task_recovery_tv).setOnClickListener({ v ->
                showResetDialog()
            })
        } else {
            findViewById<TextView>(R.id.tv_delete_text).setText("全部删除")
            findViewById<LinearLayout>(R.id.ll_delete_count).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.new_task_delete_tv).setOnClickListener({ v ->
                showDeleteAllDialog()
            })

            findViewById<LinearLayout>(R.id.new_task_recovery_tv).setClickable(false)
            findViewById<LinearLayout>(R.id.new_task_recovery_tv)
                .setBackgroundResource(R.drawable.shape_plan_edit_btn_1)
        }
        // Written in both states, so with 3 selected it shows 3, and with none it shows 0.
        findViewById<TextView>(R.id.tv_recovery_count).setText(adapter!!.selectedPositions.size.toString())
    }

    /**
     * Confirming leads to deleteAllTasks, which sends every task listed on the current page.
     */
    private fun showDeleteAllDialog() {
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("确定删除【" + intent.getStringExtra("title") + "】中的所有任务吗")
            .setPositiveButton("删除") { dialog, which ->
                dialog.dismiss()
                deleteAllTasks()
            }
            .setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The message carries only the number of selected rows. Confirming leads to
     * deleteSelectedTasks.
     */
    private fun showDeleteSelectedDialog() {
        val adapter = getCurrentAdapter() ?: return
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("确定删除" + adapter!!.selectedPositions.size + "个在【" + intent.getStringExtra("title") + "】中的所有任务吗")
            .setPositiveButton("删除") { dialog, which ->
                dialog.dismiss()
                deleteSelectedTasks()
            }
            .setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Confirming leads to resetSelectedTasks, which sends the task ids of the selected rows.
     */
    private fun showResetDialog() {
        val adapter = getCurrentAdapter() ?: return
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("确定重置" + adapter!!.selectedPositions.size + "个在【" + intent.getStringExtra("title") + "】中的所有任务吗")
            .setPositiveButton("重置") { dialog, which ->
                dialog.dismiss()
                resetSelectedTasks()
            }
            .setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Null when the page at the current index has no fragment, or when that fragment is not a
     * CategoryTabFragment. Callers then stop early.
     */
    private fun getCurrentAdapter(): NewTaskCategoryAdapter? {
        return (tabAdapter.getFragment(getCurrentTabIndex()) as? CategoryTabFragment)?.adapter
    }

    /**
     * Each tab only moves the pager. Styling and loading happen in onPageSelected through
     * selectTab.
     */
    private fun initTabListeners() {
        findViewById<LinearLayout>(R.id.tab_all).setOnClickListener {
            findViewById<ViewPager2>(R.id.vp_task_category).currentItem = 0
        }
        findViewById<LinearLayout>(R.id.tab_pending).setOnClickListener {
            findViewById<ViewPager2>(R.id.vp_task_category).currentItem = 1
        }
        findViewById<LinearLayout>(R.id.tab_in_progress).setOnClickListener {
            findViewById<ViewPager2>(R.id.vp_task_category).currentItem = 2
        }
        findViewById<LinearLayout>(R.id.tab_finished).setOnClickListener {
            findViewById<ViewPager2>(R.id.vp_task_category).currentItem = 3
        }

        // Styles the first tab and loads its list at start, without waiting for a page change.
        selectTab(0)
    }

    /**
     * Maps page index to tabType: 0 to 0, 1 to 10, 2 to 20, 3 to 30. It then picks the matching
     * count, highlights that tab and reloads the list for the new filter. An index outside 0 to 3
     * leaves every tab plain and keeps the previous tabType, yet still reloads.
     */
    private fun selectTab(index: Int) {
        // 重置所有Tab样式
        resetTabStyles()

        // 设置选中Tab的样式
        when (index) {
            0 -> {
                tabType = 0
                currentTabCount = categoryStats.total
                findViewById<LinearLayout>(R.id.tab_all).background =
                    ContextCompat.getDrawable(this, R.drawable.shape_round_white)
                findViewById<TextView>(R.id.tv_tab_all_count).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
                findViewById<TextView>(R.id.tv_tab_all_text).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
            }

            1 -> {
                tabType = 10
                currentTabCount = categoryStats.first_start
                findViewById<LinearLayout>(R.id.tab_pending).background =
                    ContextCompat.getDrawable(this, R.drawable.shape_round_white)
                findViewById<TextView>(R.id.tv_tab_pending_count).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
                findViewById<TextView>(R.id.tv_tab_pending_text).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
            }

            2 -> {
                tabType = 20
                currentTabCount = categoryStats.pending
                findViewById<LinearLayout>(R.id.tab_in_progress).background =
                    ContextCompat.getDrawable(this, R.drawable.shape_round_white)
                findViewById<TextView>(R.id.tv_tab_in_progress_count).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
                findViewById<TextView>(R.id.tv_tab_in_progress_text).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
            }

            3 -> {
                tabType = 30
                currentTabCount = categoryStats.finished
                findViewById<LinearLayout>(R.id.tab_finished).background =
                    ContextCompat.getDrawable(this, R.drawable.shape_round_white)
                findViewById<TextView>(R.id.tv_tab_finished_count).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
                findViewById<TextView>(R.id.tv_tab_finished_text).setTextColor(ContextCompat.getColor(this, R.color.color_7b45fa))
            }
        }
        loadTaskCategories()
    }

    /**
     * Puts all four tabs back to the plain background and white text, so that selectTab can
     * highlight exactly one.
     */
    private fun resetTabStyles() {
        // 重置所有Tab背景
        listOf(
            findViewById<LinearLayout>(R.id.tab_all),
            findViewById<LinearLayout>(R.id.tab_pending),
            findViewById<LinearLayout>(R.id.tab_in_progress),
            findViewById<LinearLayout>(R.id.tab_finished)
        ).forEach { it.background = ContextCompat.getDrawable(this, R.drawable.shape_task_status_tab) }

        // 重置所有Tab文字颜色
        listOf(
            findViewById<TextView>(R.id.tv_tab_all_count),
            findViewById<TextView>(R.id.tv_tab_pending_count),
            findViewById<TextView>(R.id.tv_tab_in_progress_count),
            findViewById<TextView>(R.id.tv_tab_finished_count)
        ).forEach { it.setTextColor(ContextCompat.getColor(this, R.color.white)) }

        // 重置所有Tab文字颜色
        listOf(
            findViewById<TextView>(R.id.tv_tab_all_text),
            findViewById<TextView>(R.id.tv_tab_pending_text),
            findViewById<TextView>(R.id.tv_tab_in_progress_text),
            findViewById<TextView>(R.id.tv_tab_finished_text)
        ).forEach { it.setTextColor(ContextCompat.getColor(this, R.color.white)) }
    }

    /**
     * Takes the shared App-level view model, so reloadEvent changes reach other screens that
     * observe it as well.
     */
    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
        // Created here because initViews attaches it to the pager and calls reloadFragments on it.
        tabAdapter = CategoryTabAdapter(this)
    }


    private fun deleteAllTasks() {
        val adapter = getCurrentAdapter() ?: return
        // Joins the task_id of every row on the current page with commas. For example, ids 5, 8
        // and 9 give "5,8,9", and an empty list gives an empty string.
        val res = StringBuffer()
        adapter!!.categories!!.forEachIndexed { index, data ->
            if (index < adapter!!.categories!!.size - 1) {
                res.append(data.task_id).append(",")
            } else {
                res.append(data.task_id)
            }
        }
        val localDataSource = MemoryDataSource(null, this@NewTaskCategoryActivity)
        localDataSource.deletesTask(PreferenceStore.getUserId(this),
            res.toString(),
            object : BaseDataSource.PanelRequestCallback<Any> {
                // A failed delete leaves the list untouched and only shows a message.
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtil.show(this@NewTaskCategoryActivity, "删除任务失败")
                }

                override fun onSuccess(data: Any) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "deletesCategory = onSuccess")
                    // finishBatchOperation already reloads counts and list. The call and the
                    // reloadEvent bump below request the list again.
                    finishBatchOperation()
                    loadTaskCategories()
                    // Bumping reloadEvent notifies every observer, including this activity, which
                    // reloads the list once more. If the value is null, it stays null but
                    // observers are still notified.
                    App.taskCreateViewModel.reloadEvent.value =
                        App.taskCreateViewModel.reloadEvent.value?.plus(
                            1
                        )
                }

                override fun onSuccessNull(data: String?) {
                    super.onSuccessNull(data)
                    AppLog.debug("TTTTT", "deletesCategory = onSuccessNull")
                    finishBatchOperation()
                    loadTaskCategories()
                    App.taskCreateViewModel.reloadEvent.value =
                        App.taskCreateViewModel.reloadEvent.value?.plus(
                            1
                        )
                }

            })
        // Runs right after deletesTask returns, without waiting for a callback. The selection is
        // cleared here, and updateBottomBar then shows the no-selection state.
        exitEditMode()
        updateBottomBar()
    }

    private fun deleteSelectedTasks() {
        val adapter = getCurrentAdapter() ?: return
        val res = StringBuffer()
        // selectedPositions holds row indices into categories, and ids are joined in iteration
        // order. For example, positions 0 and 2 over ids 11, 12, 13 give "11,13".
        adapter.selectedPositions.forEachIndexed { index, it ->

            if (index < adapter!!.selectedPositions.size - 1) {
                res.append(adapter.categories!![it].task_id).append(",")
            } else {
                res.append(adapter.categories!![it].task_id)
            }
        }

        val localDataSource = MemoryDataSource(null, this@NewTaskCategoryActivity)
        localDataSource.deletesTask(PreferenceStore.getUserId(this),
            res.toString(),
            object : BaseDataSource.PanelRequestCallback<Any> {
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtil.show(this@NewTaskCategoryActivity, "删除任务失败")
                }

                override fun onSuccess(data: Any) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "deletesCategory = onSuccess")
                    finishBatchOperation()
                    loadTaskCategories()
                    App.taskCreateViewModel.reloadEvent.value =
                        App.taskCreateViewModel.reloadEvent.value?.plus(
                            1
                        )
                }

                override fun onSuccessNull(data: String?) {
                    super.onSuccessNull(data)
                    AppLog.debug("TTTTT", "deletesCategory = onSuccessNull")
                    finishBatchOperation()
                    loadTaskCategories()
                    App.taskCreateViewModel.reloadEvent.value =
                        App.taskCreateViewModel.reloadEvent.value?.plus(
                            1
                        )
                }

            })
        // As in deleteAllTasks, edit mode ends as soon as the request has been handed to the data
        // source.
        exitEditMode()
        updateBottomBar()
    }

    /**
     * Collects the rows at the selected positions and sends their task ids as an IntArray. This
     * path does not call exitEditMode, so after success the page stays in edit mode with its
     * selection cleared by finishBatchOperation.
     */
    private fun resetSelectedTasks() {
        val adapter = getCurrentAdapter() ?: return
        val resetTasks = mutableListOf<TaskCategoryResult.CategoryData>()
        adapter!!.selectedPositions.forEach { position ->
            resetTasks.add(adapter.categories!![position])
        }
        var ids = resetTasks.map { it.task_id }
        var idArray = ids.toIntArray()
        val localDataSource = MemoryDataSource(null, this@NewTaskCategoryActivity)
        val userId = PreferenceStore.getUserId(this)
        localDataSource.reSetBatchRequest(userId, idArray, object : BaseDataSource.PanelRequestCallback<Any> {
            override fun onFail(exception: BaseException) {
                progressDialog.dismiss()
                ToastUtil.show(this@NewTaskCategoryActivity, "重置任务失败")
            }

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                AppLog.debug("TTTTT", "deletesCategory = onSuccess")
                finishBatchOperation()
                loadTaskCategories()
                App.taskCreateViewModel.reloadEvent.value =
                    App.taskCreateViewModel.reloadEvent.value?.plus(
                        1
                    )
            }

            // An empty success is handled the same way as a success with data.
            override fun onSuccessNull(message: String?) {
                AppLog.debug("TTTTT", "reSetBatchRequest = ${message}")
                finishBatchOperation()
                loadTaskCategories()
                App.taskCreateViewModel.reloadEvent.value =
                    App.taskCreateViewModel.reloadEvent.value?.plus(
                        1
                    )
            }

        })
    }

    // 在批量操作完成后调用
    private fun finishBatchOperation() {
        loadTabStatistics() // 操作完成后刷新统计
        progressDialog.dismiss()
        // Clearing the selection before updateBottomBar makes the bar switch to its no-selection
        // state, with delete-all and reset disabled.
        getCurrentAdapter()?.selectedPositions?.clear() // 清空选择状态
        updateBottomBar()
        // Each batch caller also calls loadTaskCategories and bumps reloadEvent after this, so the
        // list is requested several times per successful operation.
        loadTaskCategories()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Inverse of the mapping in selectTab: tabType 0, 10, 20, 30 gives page 0, 1, 2, 3, so tabType
     * 30 gives 3. Any other value falls back to page 0.
     */
    private fun getCurrentTabIndex(): Int {
        return when (tabType) {
            0 -> 0
            30 -> 3
            10 -> 1
            20 -> 2
            else -> 0
        }
    }
}
