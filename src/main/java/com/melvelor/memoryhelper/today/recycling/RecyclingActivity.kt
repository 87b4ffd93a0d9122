/*
 * Shows the user's recycle-bin tasks as a paged list grouped by date, and lets the user restore,
 * delete or clear them. Each fetched page becomes, for each date, a TitleAdapter plus a
 * ContentAdapter, kept together in dateGroups and chained in one ConcatAdapter, so the two must
 * always be changed together. The page, loading and hasMore fields gate paging: scrolling to the
 * end bumps page and requests it, and only one request runs at a time. The right button in the
 * title bar toggles edit mode. In edit mode, row clicks change selections, the bottom bar shows
 * the count, and its buttons act on the task ids gathered from the selections in every group.
 */
package com.melvelor.memoryhelper.today.recycling

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import toast.ToastUtil
import app.util.AppLog
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.TaskHomeResult
import com.melvelor.memoryhelper.today.TaskCreateViewModel
import github.leavesc.reactivehttp.exception.BaseException
import unnamed.ContentAdapter
import unnamed.TitleAdapter

class RecyclingActivity : DataBindingActivity() {

    /**
     * getDataBindingConfig reads this lateinit field, so initViewModelAndData must assign it
     * before the binding config is requested, or the access throws.
     */
    private lateinit var taskCreateViewModel: TaskCreateViewModel

    /**
     * addDateGroup also reads this, so groups that load while editing start in the edit layout.
     */
    private var editMode: Boolean = false

    private val concatAdapter = ConcatAdapter()

    /**
     * Holds the same groups in the same order as the adapters in concatAdapter. appendDateGroups
     * looks groups up here by date, and removeSelectedItems uses it to find which adapters to
     * drop.
     */
    private val dateGroups = mutableListOf<AdapterGroup>()

    /**
     * One-based. The scroll listener increments it before each request, and onFail rolls it back.
     */
    private var page: Int = 1

    /**
     * True while a list request is in flight. Both the scroll listener and loadRecyclingList check
     * it, so duplicate page requests are skipped.
     */
    private var loading: Boolean = false

    /**
     * Set to false on an empty or null page, which stops all further paging for this screen.
     */
    private var hasMore: Boolean = true

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.activity_recycling, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
            .addBindingParam(BR.rightClick, View.OnClickListener { toggleEditMode() })

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupRecyclerView()
        loadRecyclingList(page)
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = "回收箱"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "选择"

        findViewById<TextView>(R.id.huishou_recovery_tv).setOnClickListener {
            recoverSelectedTasks()
        }
        findViewById<TextView>(R.id.huishou_delete_tv).setOnClickListener {
            showClearDialog()
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_recycling)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = concatAdapter

        // Converts 70 dp to pixels for the bottom padding; for example, a density of 3.0 gives 210
        // px.
        val bottomSpacing = (70 * recyclerView.resources.displayMetrics.density).toInt()
        recyclerView.addItemDecoration(BottomSpacingDecoration(bottomSpacing))

        // Loads the next page once the list is scrolled down to its end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(scrolledView: RecyclerView, dx: Int, dy: Int) {
                // Ignores upward scrolls and the zero-delta call that follows a layout, so paging
                // only starts from a real downward scroll.
                if (dy <= 0) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The count covers every row in the ConcatAdapter, including date headers.
                // Example: with 8 children shown, first visible position 32 and itemCount 40, 8 +
                // 32 >= 40 triggers the next page.
                if (!loading && hasMore && childCount + firstVisibleItemPosition >= itemCount) {
                    page += 1
                    loadRecyclingList(page)
                }
            }
        })
    }

    /**
     * The parameter shadows the field, so the callbacks below see the page that was requested even
     * if the field changes.
     */
    private fun loadRecyclingList(page: Int) {
        if (loading || !hasMore) {
            return
        }
        loading = true
        MemoryDataSource(null, this).fetchRecyclingListRequest(
            PreferenceStore.getUserId(this@RecyclingActivity),
            page,
            object :
                BaseDataSource.PanelRequestCallback<List<TaskHomeResult.TaskDateResult>> {
                override fun onSuccess(data: List<TaskHomeResult.TaskDateResult>) {
                    // An empty page means the end of the list. The empty view appears only when
                    // even the first page has no rows.
                    if (data.isEmpty()) {
                        hasMore = false
                        if (page == 1) {
                            showEmptyView()
                        }
                        return
                    }
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    // Page 1 rebuilds all groups; later pages are merged into what is already
                    // shown.
                    if (page == 1) {
                        replaceDateGroups(data)
                    } else {
                        appendDateGroups(data)
                    }
                    loading = false
                }

                // Clearing loading lets a later scroll issue a request again, for this same page.
                override fun onFail(exception: BaseException) {
                    loading = false
                    // Resets the field to one below the failed page. Example: if page 3 fails, the
                    // field becomes 2, and the next qualifying scroll asks for 3 again.
                    this@RecyclingActivity.page = page - 1
                    ToastUtil.show(this@RecyclingActivity, exception.message)
                }

                // A null body is treated like an empty page, ending paging, but here loading is
                // cleared as well.
                override fun onSuccessNull(data: String?) {
                    hasMore = false
                    loading = false
                    if (page == 1) {
                        showEmptyView()
                    }
                }
            })
    }

    private fun replaceDateGroups(list: List<TaskHomeResult.TaskDateResult>) {
        // Removes adapters from a snapshot of the list, then clears dateGroups, so both start
        // empty before the new groups are added.
        concatAdapter.adapters.toList().forEach { concatAdapter.removeAdapter(it) }
        dateGroups.clear()

        if (list.isEmpty()) {
            showEmptyView()
            return
        }

        list.forEach { addDateGroup(it) }
    }

    private fun appendDateGroups(list: List<TaskHomeResult.TaskDateResult>) {
        if (list.isEmpty()) {
            return
        }

        list.forEach { dateResult ->
            val existingGroup = dateGroups.firstOrNull { it.date == dateResult.date }
            if (existingGroup != null) {
                existingGroup.contentAdapter.appendData(dateResult.list.toMutableList())
            } else {
                addDateGroup(dateResult)
            }
        }
    }

    private fun addDateGroup(dateResult: TaskHomeResult.TaskDateResult) {
        // A one-element list, so each group shows exactly one header row.
        val titleAdapter = TitleAdapter(listOf(dateResult.date))
        val contentAdapter = ContentAdapter(dateResult.date, dateResult.list.toMutableList())

        // The listener gets its own AdapterGroup built from the same two adapters; only its
        // contentAdapter is used, so it acts on the rows shown in this group.
        contentAdapter.setOnItemClickListener(
            createItemClickListener(AdapterGroup(dateResult.date, titleAdapter, contentAdapter))
        )
        if (editMode) {
            contentAdapter.setAdapterType(ContentAdapter.ItemType.EDIT)
        }

        val group = AdapterGroup(dateResult.date, titleAdapter, contentAdapter)
        dateGroups += group
        // The header is added before the rows, and each new group goes at the end of the chain.
        concatAdapter.addAdapter(titleAdapter)
        concatAdapter.addAdapter(contentAdapter)
    }

    private fun createItemClickListener(group: AdapterGroup): ContentAdapter.OnItemClickListener =
        object : ContentAdapter.OnItemClickListener {
            override fun onItemClick(taskItem: TaskHomeResult.TaskItemResult, position: Int) {
                // Toggles the row, then recounts across all groups so the bottom bar reflects the
                // total selection.
                group.contentAdapter.toggleSelection(position)
                updateSelectionUi()
            }
        }

    private fun toggleEditMode() {
        editMode = !editMode
        if (editMode) {
            enterEditMode()
        } else {
            exitEditMode()
        }
    }

    private fun enterEditMode() {
        findViewById<TextView>(R.id.tv_right).text = "取消"
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        dateGroups.forEach { it.contentAdapter.setAdapterType(ContentAdapter.ItemType.EDIT) }
        updateSelectionUi()
    }

    private fun exitEditMode() {
        // Also set here because removeSelectedItems and clearAllGroups call this directly, not
        // through toggleEditMode.
        editMode = false
        findViewById<TextView>(R.id.tv_right).text = "选择"
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
        dateGroups.forEach {
            it.contentAdapter.setAdapterType(ContentAdapter.ItemType.NORMAL)
            it.contentAdapter.clearSelections()
        }
        findViewById<TextView>(R.id.huishou_select_num_tv).text = "0"
    }

    private fun updateSelectionUi() {
        // Sums the selections in every group, so selections on different dates add up.
        val selectedCount = dateGroups.sumOf { it.contentAdapter.getSelectedCount() }
        findViewById<TextView>(R.id.huishou_select_num_tv).text = selectedCount.toString()

        if (selectedCount > 0) {
            findViewById<TextView>(R.id.huishou_delete_tv).text = "删除任务"
            findViewById<TextView>(R.id.huishou_recovery_tv).apply {
                setBackgroundResource(R.drawable.btn_recover_enabled)
                isClickable = true
            }
            // The delete button is rebound on every update: with a selection it asks to delete the
            // chosen tasks, and with none it offers to clear the whole bin. Recover is made
            // unclickable when nothing is selected.
            findViewById<TextView>(R.id.huishou_delete_tv).setOnClickListener { showDeleteDialog() }
        } else {
            findViewById<TextView>(R.id.huishou_delete_tv).text = "清空回收站"
            findViewById<TextView>(R.id.huishou_recovery_tv).apply {
                setBackgroundResource(R.drawable.btn_recover_disabled)
                isClickable = false
            }
            findViewById<TextView>(R.id.huishou_delete_tv).setOnClickListener { showClearDialog() }
        }
    }

    private fun showClearDialog() {
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("确定要清空回收箱所有任务吗")
            .setPositiveButton("删除") { dialog, _ ->
                dialog.dismiss()
                clearRecycleBin()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showDeleteDialog() {
        // The ids are read here only for the count in the message; deleteSelectedTasks reads the
        // selection again when the user confirms.
        val selectedTaskIds = getSelectedTaskIds()
        MessageDialog.MessageDialogBuilder(this)
            .setTitle("提示")
            .setMessage("确定要删除${selectedTaskIds.size}个任务吗")
            .setPositiveButton("删除") { dialog, _ ->
                dialog.dismiss()
                deleteSelectedTasks()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun recoverSelectedTasks() {
        val selectedTaskIds = getSelectedTaskIds()
        if (selectedTaskIds.isEmpty()) {
            AppLog.debug("Recycling", "No tasks selected for recovery")
            return
        }
        // Sends the ids as one comma-separated string, for example "12,15,20", in the order the
        // groups were scanned.
        val ids = selectedTaskIds.joinToString(",")

        MemoryDataSource(null, this).recoverRecyclingTasksRequest(
            PreferenceStore.getUserId(this@RecyclingActivity),
            ids,
            object : BaseDataSource.PanelRequestCallback<Any> {
                // Success arrives only through onSuccessNull. The rows removed come from the id
                // set captured before the request.
                override fun onSuccessNull(data: String?) {
                    removeSelectedItems(selectedTaskIds)
                    exitEditMode()
                    ToastUtil.show(this@RecyclingActivity, "任务恢复成功")
                    // Bumps the shared reload counter so observers of App.taskCreateViewModel can
                    // refresh. If the value is null, ?.plus leaves it null.
                    App.taskCreateViewModel.reloadEvent.value =
                        App.taskCreateViewModel.reloadEvent.value?.plus(1)
                }

                override fun onFail(exception: BaseException) {
                    ToastUtil.show(this@RecyclingActivity, exception.message)
                }
            })
    }

    private fun deleteSelectedTasks() {
        val selectedTaskIds = getSelectedTaskIds()
        if (selectedTaskIds.isEmpty()) {
            AppLog.debug("Recycling", "No tasks selected for delete")
            return
        }
        val ids = selectedTaskIds.joinToString(",")

        MemoryDataSource(null, this).deleteRecyclingTasksRequest(
            PreferenceStore.getUserId(this@RecyclingActivity),
            ids,
            object : BaseDataSource.PanelRequestCallback<Any> {
                override fun onSuccessNull(data: String?) {
                    removeSelectedItems(selectedTaskIds)
                    exitEditMode()
                    // Shows the server's message when there is one, otherwise a fixed text.
                    ToastUtil.show(this@RecyclingActivity, data ?: "删除成功")
                }

                override fun onFail(exception: BaseException) {
                    ToastUtil.show(this@RecyclingActivity, exception.message)
                }
            })
    }

    private fun clearRecycleBin() {
        MemoryDataSource(null, this).deleteAllRecyclingTasksRequest(
            PreferenceStore.getUserId(this),
            object : BaseDataSource.PanelRequestCallback<Any> {
                override fun onSuccessNull(data: String?) {
                    // Drops every group locally only after the server confirms, so a failed
                    // request leaves the list as it was.
                    clearAllGroups()
                    ToastUtil.show(this@RecyclingActivity, data ?: "删除成功")
                    showEmptyView()
                }

                override fun onFail(exception: BaseException) {
                    ToastUtil.show(this@RecyclingActivity, exception.message)
                }
            })
    }

    private fun removeSelectedItems(selectedTaskIds: Set<Int>) {
        // Empty groups are collected first and removed after the loop, because removing from
        // dateGroups inside its own forEach would throw a ConcurrentModificationException.
        val emptyGroups = mutableListOf<AdapterGroup>()
        dateGroups.forEach { group ->
            // The rows removed are those whose ids were sent, even if the selection changed since.
            group.contentAdapter.removeItems(group.contentAdapter.contents.indices
                .filter { group.contentAdapter.contents[it].task_id in selectedTaskIds }.toSet())
            // A group with no rows left also loses its header, so no date shows without tasks
            // under it.
            if (group.contentAdapter.itemCount == 0) {
                emptyGroups += group
            }
        }

        emptyGroups.forEach { group ->
            concatAdapter.removeAdapter(group.titleAdapter)
            concatAdapter.removeAdapter(group.contentAdapter)
            dateGroups.remove(group)
        }

        if (dateGroups.isEmpty()) {
            showEmptyView()
        }
        // exitEditMode clears the selections, so updateSelectionUi then shows 0 and rebinds the
        // delete button to the clear dialog.
        exitEditMode()
        updateSelectionUi()
    }

    private fun clearAllGroups() {
        // Empties both the adapter chain and dateGroups, keeping them in step, as
        // replaceDateGroups does.
        concatAdapter.adapters.toList().forEach { concatAdapter.removeAdapter(it) }
        dateGroups.clear()
        showEmptyView()
        exitEditMode()
    }

    private fun showEmptyView() {
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }

    /**
     * Maps each selected position to its row's task_id. The final Set removes duplicate ids and
     * keeps the order in which they were first seen.
     */
    private fun getSelectedTaskIds(): Set<Int> {
        val ids = mutableListOf<Int>()
        dateGroups.forEach { group ->
            ids += group.contentAdapter.getSelections()
                .map { position ->
                    group.contentAdapter.contents[position].task_id
                }
        }
        return ids.toSet()
    }

    /**
     * Because this is a data class, equality compares all three fields. That is why
     * dateGroups.remove(group) matches by value and why the copy built for the click listener
     * equals the stored group.
     */
    private data class AdapterGroup(
        val date: String,
        val titleAdapter: TitleAdapter,
        val contentAdapter: ContentAdapter
    )
}
