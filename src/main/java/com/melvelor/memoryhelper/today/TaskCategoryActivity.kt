/*
 * Shows the study tasks of one category in a list and lets the user open, page through, search and
 * bulk-delete them. initView reads the category id, title and total from the launching intent,
 * builds the loading dialog and a scroll listener, then onCreate calls loadTasks for the first
 * batch. Stopping at the bottom of the list calls loadMoreTasks, which appends the next page until
 * the list reaches total. The second title-bar button switches the adapter between normal and edit
 * mode; in edit mode clicks toggle selection, and deleteSelectedTasks sends the selected ids and
 * reloads from scratch. Reload events and tab changes from the shared view model also call
 * loadTasks.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult.MemoryStudyTaskItem
import app.dialog.LoadingDialog
import github.leavesc.reactivehttp.exception.BaseException
import app.preferences.PreferenceStore
import toast.ToastUtil
import app.util.AppLog
import app.util.ScreenUtil

class TaskCategoryActivity : DataBindingActivity() {

    /**
     * Shared instance taken from App in initViewModelAndData; it is bound as the layout's vm and
     * its LiveData trigger reloads.
     */
    private lateinit var taskCreateViewModel: TaskCreateViewModel

    private lateinit var adapter: TaskCategoryAdapter

    /**
     * Created in initView, so initView must run before loadTasks, which shows it at once.
     */
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder

    /**
     * Set from the "id" extra, -1 when absent, and sent with every task request and to the search
     * screen.
     */
    private var categoryId: Int? = null

    private var categoryTitle: String = ""

    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private var lastVisibleItem: Int = 0

    /**
     * Set before loadMoreTasks and cleared in each of its callbacks, so a second idle scroll event
     * cannot start an overlapping page request.
     */
    private var loading: Boolean = false

    private var lastItemId = 1

    /**
     * Task count of the category as passed in by the caller; paging stops once the last visible
     * position reaches total - 1, and deletes lower it.
     */
    private var total = 0

    /**
     * Holds the rows of the last full load; a copy is submitted so the adapter never holds this
     * mutable list itself.
     */
    private val items = mutableListOf<MemoryStudyTaskItem>()


    fun bindItemClick() {
        // In normal mode a click opens the detail screen; in edit mode it toggles the row and
        // shows the selection count on the delete button, e.g. three selected rows read "删除(3)".
        adapter.setOnItemClickListener { clickedItem: MemoryStudyTaskResult.MemoryStudyTaskItem?, position: Int ->
            if (adapter.getItemType() == TaskCategoryAdapter.ItemType.NORMOL) {
                val intent = Intent(this, StudyDetailActivity::class.java)
                intent.putExtra("id", clickedItem!!.id)
                intent.putExtra("taskid", clickedItem.task_id)
                intent.putExtra("type", clickedItem.type.toString())
                intent.putExtra("from", 1)
                startActivity(intent)
            } else {
                adapter.toggleSelection(position)
                if (adapter.selectedPositions.size > 0) {
                    findViewById<TextView>(R.id.tv_group_delete).text =
                        "删除(${adapter.selectedPositions.size})"
                } else {
                    findViewById<TextView>(R.id.tv_group_delete).text = "删除"
                }
            }
        }
    }

    fun loadTasks() {
        progressDialog.show()

        // Passes null for the page, so the result replaces whatever the list held, including
        // appended pages.
        MemoryDataSource(null, baseContext).getStudyTasks(
            PreferenceStore.getUserId(this),
            categoryId,
            null,
            null,
            object : BaseDataSource.PanelRequestCallback<List<MemoryStudyTaskItem>> {
                override fun onSuccess(result: List<MemoryStudyTaskItem>) {
                    super.onSuccess(result)
                    AppLog.debug("TTTTT", "getStudyTasks onSuccess = $result")
                    items.clear()
                    result?.run { items.addAll(this) }
                    adapter.submitList(items.toList())
                    // The adapter is attached and the item click and button listeners are set
                    // here, so they are in place only after a successful load.
                    findViewById<RecyclerView>(R.id.rv_task_category).adapter = adapter
                    progressDialog.dismiss()
                    bindItemClick()

                    findViewById<RelativeLayout>(R.id.rl_select_all).setOnClickListener {
                        onSelectAllClick()
                    }

                    findViewById<TextView>(R.id.tv_group_delete).setOnClickListener {
                        onDeleteGroupClick()
                    }
                }

                // An empty success leaves the current rows as they are and only closes the dialog.
                override fun onSuccessNull(result: String?) {
                    super.onSuccessNull(result)
                    AppLog.debug("TTTTT", "getStudyTasks onSuccessNull")
                    progressDialog.dismiss()
                }

                override fun onFail(e: BaseException) {
                    super.onFail(e)
                    AppLog.debug("TTTTT", "getStudyTasks onFail = $e")
                    progressDialog.dismiss()
                }

            })
    }

    private fun loadMoreTasks() {
        val size: Int = adapter.items.size
        // Pages hold 40 rows, so the next page number follows from the rows already shown: 40 rows
        // give page 2 and 80 rows give page 3.
        val page = (size / 40) + 1

        progressDialog.show()

        MemoryDataSource(null, baseContext).getStudyTasks(
            PreferenceStore.getUserId(this),
            categoryId,
            page,
            null,
            object : BaseDataSource.PanelRequestCallback<List<MemoryStudyTaskItem>> {
                override fun onSuccess(result: List<MemoryStudyTaskItem>) {
                    super.onSuccess(result)
                    AppLog.debug("TTTTT", "getStudyTasks onSuccess = $result")
                    // 获取旧列表的副本
                    val mutableList = adapter.currentList.toMutableList()
                    mutableList.addAll(result!!) // 添加新的数据
                    adapter.submitList(mutableList) // 重新设置列表数据
                    loading = false
                    progressDialog.dismiss()

                    adapter.notifyDataSetChanged()
                    bindItemClick()

                    findViewById<RelativeLayout>(R.id.rl_select_all).setOnClickListener {
                        onSelectAllClick()
                    }

                    // This replaces the delete listener set by loadTasks; it returns early when
                    // nothing is selected, otherwise shows the dialog and calls
                    // deleteSelectedTasks.
                    findViewById<TextView>(R.id.tv_group_delete).setOnClickListener {
                        if (adapter.selectedPositions.size == 0) return@setOnClickListener
                        progressDialog.show()
                        val sb = StringBuffer()
                        for ((index, element) in adapter.selectedPositions.withIndex()) {
                            if (index < adapter.selectedPositions.size - 1) {
                                sb.append(adapter.items[element].id).append(",")
                            } else {
                                sb.append(adapter.items[element].id)
                            }
                        }
                        deleteSelectedTasks()
                    }
                }

                // Each outcome clears loading, so a failed or empty page can be requested again by
                // scrolling to the bottom.
                override fun onSuccessNull(result: String?) {
                    super.onSuccessNull(result)
                    loading = false
                    AppLog.debug("TTTTT", "getStudyTasks onSuccessNull")
                    progressDialog.dismiss()
                }

                override fun onFail(e: BaseException) {
                    super.onFail(e)
                    loading = false
                    AppLog.debug("TTTTT", "getStudyTasks onFail = $e")
                    progressDialog.dismiss()
                }

            })
    }

    private fun onSelectAllClick() {
        // The branch follows adapter.editMode: when set, every row is deselected and the button
        // text reset; otherwise every row is selected and the count shown.
        if (adapter.editMode) {
            findViewById<ImageView>(R.id.iv_select_group).setImageResource(R.mipmap.ic_check_normal)
            adapter.setAllSelected(false)
            findViewById<TextView>(R.id.tv_group_delete).text = "删除"
        } else {
            findViewById<ImageView>(R.id.iv_select_group).setImageResource(R.mipmap.ic_check_selected)
            adapter.setAllSelected(true)
            findViewById<TextView>(R.id.tv_group_delete).text =
                "删除(${adapter.selectedPositions.size})"
        }
    }

    private fun onDeleteGroupClick() {
        // With no selection nothing is sent and the dialog stays hidden.
        if (adapter.selectedPositions.size == 0) return
        progressDialog.show()
        deleteSelectedTasks()
    }

    fun deleteSelectedTasks() {
        // Joins the ids of the selected rows in selection order with commas and no trailing comma;
        // positions 0 and 2 holding ids 5 and 9 give "5,9".
        val sb = StringBuffer()
        for ((index, element) in adapter.selectedPositions.withIndex()) {
            if (index < adapter.selectedPositions.size - 1) {
                sb.append(adapter.items[element].id).append(",")
            } else {
                sb.append(adapter.items[element].id)
            }
        }
        MemoryDataSource(null, this).deletesTask(
            PreferenceStore.getUserId(this),
            sb.toString(),
            object :
                BaseDataSource.PanelRequestCallback<Any> {
                // Success is handled here; total is reduced by the number of selected rows before
                // the selection is cleared, because clearing first would make that count zero.
                override fun onSuccessNull(result: String?) {
                    super.onSuccessNull(result)
                    AppLog.debug("TTTTT", "deletesCategory = onSuccessNull")
                    total -= adapter.selectedPositions.size
                    progressDialog.dismiss()
                    adapter.selectedPositions.clear()
                    findViewById<TextView>(R.id.tv_group_delete).text = "删除"
                    // 重新加载数据
                    loadTasks()
                }

                // On failure the selection and list stay unchanged so the user can try again.
                override fun onFail(e: BaseException) {
                    super.onFail(e)
                    progressDialog.dismiss()
                    ToastUtil.show(this@TaskCategoryActivity, "删除分类失败")
                }

            })
    }


    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_task_category, BR.vm, taskCreateViewModel)
            .addBindingParam(
                BR.leftClick,
                View.OnClickListener { finish() })
            .addBindingParam(
                BR.rightClick,
                View.OnClickListener {
                    // The search screen gets the category id and the current total, which reflects
                    // any deletes made here.
                    startActivity(Intent(this, TaskSearchActivity::class.java)
                        .putExtra("title", "搜索任务")
                        .putExtra("id", categoryId)
                        .putExtra("total", total)
                    )
                })
            .addBindingParam(
                BR.rightClick2,
                View.OnClickListener { view: View? ->
                    if (TextUtils.equals(this.findViewById<TextView>(R.id.tv_right_2).text, "删除")) {
                        adapter.setItemType(TaskCategoryAdapter.ItemType.EDIT)
                        adapter.reloadData()
                        // Selection is cleared on entering edit mode so rows picked in an earlier
                        // edit session are not counted again.
                        adapter.selectedPositions.clear()
                        findViewById<TextView>(R.id.tv_right_2).text = "取消"
                        // The delete bar becomes visible and the list gets a 52dp bottom margin;
                        // leaving edit mode hides the bar and sets the margin back to 0.
                        findViewById<RelativeLayout>(R.id.rl_delete).visibility = View.VISIBLE
                        (findViewById<RecyclerView>(R.id.rv_task_category).layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                            ScreenUtil.dpToPx(this, 52f)
                    } else {
                        adapter.setItemType(TaskCategoryAdapter.ItemType.NORMOL)
                        findViewById<TextView>(R.id.tv_right_2).text = "删除"
                        findViewById<RelativeLayout>(R.id.rl_delete).visibility = View.GONE
                        (findViewById<RecyclerView>(R.id.rv_task_category).layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                            ScreenUtil.dpToPx(this, 0f)
                    }
                })
    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel

        // Adapter 的对象的创建
        adapter = TaskCategoryAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initView must run after super.onCreate and before loadTasks, which needs the dialog it
        // creates and the category id it reads.
        super.onCreate(savedInstanceState)
        initView()
        loadTasks()
    }

    fun initView() {
        val title = intent.getStringExtra("title")
        categoryId = intent.getIntExtra("id", -1)
        total = intent.getIntExtra("total", 0)

        // An empty or missing title falls back to "其他".
        val titleStr = if (TextUtils.isEmpty(title)) "其他" else title
        findViewById<TextView>(R.id.tv_title).text = titleStr
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "搜索"
        findViewById<TextView>(R.id.tv_right_2).text = "删除"

        progressDialog = LoadingDialog.LoadingDialogBuilder(this)

        // The cast requires the RecyclerView to have a LinearLayoutManager; any other manager
        // throws a ClassCastException.
        val layoutManager = (this.findViewById<RecyclerView>(R.id.rv_task_category).layoutManager as LinearLayoutManager)
        findViewById<RecyclerView>(R.id.rv_task_category).addOnScrollListener(

            object : RecyclerView.OnScrollListener() {


                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    AppLog.error("TTTTT", "isLoading = $loading , lastVisibleItem = $lastVisibleItem ,itemCount = ${adapter.itemCount} adapter.itemCount - 1 = ${adapter.itemCount - 1}")

                    // Loading more is considered only when scrolling has stopped, no request is
                    // running and the last row is visible; with 40 rows that means lastVisibleItem
                    // is 39.
                    if (!loading && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem == adapter.itemCount - 1 && lastVisibleItem >= 0
                    ) {
                        // 后续再加载更多
                        AppLog.error("TTTTT", "isLoading 进来了")

                        // With total 100 and 40 rows, position 39 is below 99, so the next page is
                        // requested; once the last visible position reaches total - 1 nothing more
                        // is fetched.
                        if (lastVisibleItem >= total - 1) {
                            AppLog.error("TTTTT", "isLoading 进来了 1")

                            adapter.notifyDataSetChanged()

                        } else {
                            AppLog.error("TTTTT", "isLoading 进来了 2")

                            loading = true
                            lastItemId = (adapter.currentList[adapter.itemCount - 1] as MemoryStudyTaskResult.MemoryStudyTaskItem).id
                            loadMoreTasks()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Updated on every scroll so the idle check above sees the position where
                    // scrolling stopped.
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                }

            })

        // Each reload event or tab change triggers a full loadTasks, which resets the list to the
        // starting batch.
        taskCreateViewModel.reloadEvent.observe(this) {
            AppLog.debug("TTTTT", "category queryHomeData 变化")
            loadTasks()
        }
        taskCreateViewModel.tabIndex.observe(this) {
            AppLog.debug("TTTTT", "category deleteStudy 变化")
            loadTasks()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
