/*
 * Shows a keyword search over study tasks, optionally limited to a parent id taken from the
 * launching intent, and loads further pages when the list is scrolled to its end. initViews wires
 * up the text field, the search icon and a scroll listener. search() sends the first request with
 * no page and replaces the list, while requestTasks() appends the next page, numbered from the
 * current item count. The fields keyword, parentId, messageTotal and isLoading carry state between
 * these paths, and a tapped result opens StudyDetailActivity.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult.MemoryStudyTaskItem
import app.dialog.LoadingDialog
import github.leavesc.reactivehttp.exception.BaseException
import com.melvelor.memoryhelper.databinding.ActivitySearchBinding
import app.util.AppLog
import app.preferences.PreferenceStore

class TaskSearchActivity : DataBindingActivity() {
    private lateinit var taskCreateViewModel: TaskCreateViewModel
    private lateinit var adapter: TaskCategoryAdapter
    /**
     * Adapter position of the last row on screen; onScrolled updates it and onScrollStateChanged
     * reads it once scrolling stops.
     */
    private var lastVisibleItem = 0
    private lateinit var progressDialog : LoadingDialog.LoadingDialogBuilder
    /**
     * Set true just before a page request and cleared in each of its callbacks, so a second scroll
     * to the bottom cannot start another page request while one is pending.
     */
    private var isLoading = false
    /**
     * Starts from the intent's "total" extra (0 if absent), then takes the size of each non-empty
     * result; only a value of exactly 40 lets the scroll listener request another page.
     */
    private var messageTotal = 0
    /**
     * Null means the search is not limited to a parent.
     */
    private var parentId: Int? = null

    /**
     * Holds the last non-empty search text; requestTasks sends it again, so later pages match the
     * same query.
     */
    private var keyword: String = ""
    private var lastItemId = 1

    /**
     * Each accessor casts the shared binding on every access, so it works only once the base class
     * has inflated activity_search.
     */
    private val tv_title get() = (binding as ActivitySearchBinding).titleBar.tvTitle
    private val iv_right get() = (binding as ActivitySearchBinding).titleBar.ivRight
    private val tv_right get() = (binding as ActivitySearchBinding).titleBar.tvRight
    private val et_search get() = (binding as ActivitySearchBinding).searchInput
    private val iv_search get() = (binding as ActivitySearchBinding).clearIcon
    private val rv_task_search get() = (binding as ActivitySearchBinding).resultList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun initViewModelAndData() {
        // The view model comes from the App object and is passed to the layout in
        // getDataBindingConfig; the adapter is attached to the RecyclerView only after the first
        // successful search.
        taskCreateViewModel = App.taskCreateViewModel
        adapter = TaskCategoryAdapter(this)
    }

    private fun initViews() {
       // A missing extra defaults to -1, so any negative id means no parent filter.
       val id = intent.getIntExtra("id", -1)
        messageTotal = intent.getIntExtra("total",0)
        if (id < 0) {
            parentId = null
        }else {
            parentId = id
        }

        tv_title.text = "任务搜索"
        iv_right.visibility = View.GONE
        tv_right.visibility = View.GONE

        progressDialog = LoadingDialog.LoadingDialogBuilder(this@TaskSearchActivity)

        et_search.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Enables the search icon only while the field has text and greys it out when it is
            // cleared.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               if (s?.isEmpty() == false) {
                   iv_search.setImageResource(R.drawable.ic_search)
                   iv_search.isClickable = true
               }else {
                   iv_search.setImageResource(R.drawable.ic_search_unusable)
                   iv_search.isClickable = false
               }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Returns true for every editor action, so the keyboard never handles an action itself; an
        // empty field on the search key shows a toast instead of searching.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.text == null || et_search.text?.length == 0) {
                    ToastUtils.showShort("请输入搜索内容")
                }else search()
            }
            true
        }

        iv_search.setOnClickListener { search() }

        // Must follow setOnClickListener, because setting a click listener makes the view
        // clickable again; the icon stays disabled until text is typed.
        iv_search.isClickable = false

        // 初始化
        val manager : LinearLayoutManager = rv_task_search.layoutManager as LinearLayoutManager

        rv_task_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取最后一个可见的itemPosition
                lastVisibleItem = manager.findLastVisibleItemPosition()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                AppLog.error("TTTTT","isLoading = $isLoading , lastVisibleItem = $lastVisibleItem ,itemCount = ${adapter.itemCount} , messageToTAl = $messageTotal")
                // Example: with 40 rows, lastVisibleItem 39 equals itemCount - 1, so a request may
                // fire. The >= 0 check stops an empty list, where both values are -1, from
                // matching.
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.itemCount - 1 && lastVisibleItem  >= 0) {
                    AppLog.error("TTTTT","isLoading 进来了")
                    // A last result that is not exactly 40 items is taken as a short page, so the
                    // list is only redrawn and nothing more is fetched.
                    if (messageTotal != 40) {
                        AppLog.error("TTTTT","isLoading 进来了1")
                        adapter.notifyDataSetChanged()
                    }else {
                        AppLog.error("TTTTT","isLoading 进来了2")
                        isLoading = true
                        lastItemId = adapter.currentList[adapter.itemCount - 1].id
                        requestTasks()
                    }
                }
            }

        })
    }

    private fun requestTasks() {
        // Assumes 40 items per page: 40 loaded items ask for page 2, 80 ask for page 3.
        val page = adapter.items.size / 40 + 1
        progressDialog.show()
        MemoryDataSource(null, baseContext).getStudyTasks(
            PreferenceStore.getUserId(this), parentId, page,keyword,
            object : BaseDataSource.PanelRequestCallback<List<MemoryStudyTaskItem>> {
                override fun onSuccess(result: List<MemoryStudyTaskItem>) {
                    super.onSuccess(result)
                    // An empty page leaves messageTotal unchanged.
                    if (result != null && result.isNotEmpty()) {
                        messageTotal = result.size
                    }
                    AppLog.debug("TTTTT","getStudyTasks onSuccess = $result")
                    // Copies the current list and appends the new page before submitting, so
                    // earlier results stay in place.
                    val data = adapter.currentList.toMutableList()
                    data.addAll(result!!)
                    adapter.submitList(data)
                    isLoading = false
                    progressDialog.dismiss()
                    adapter.notifyDataSetChanged()
                    // Sets the item click listener again after each load.
                    bindAdapterClicks()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    // Clearing the flag on failure lets the next scroll to the bottom retry the
                    // same page.
                    isLoading = false
                    AppLog.debug("TTTTT","getStudyTasks onFail = $exception")
                    progressDialog.dismiss()
                }

                override fun onSuccessNull(response: String?) {
                    super.onSuccessNull(response)
                    isLoading = false
                    AppLog.debug("TTTTT","getStudyTasks onSuccessNull")
                    progressDialog.dismiss()
                }
            })
    }

    private fun search() {
        // Blank text keeps the previous keyword rather than searching for an empty string.
        if (!TextUtils.isEmpty(et_search.text.toString())) {
            keyword = et_search.text.toString()
        }

        progressDialog.show()

        // Passing no page number marks this as a fresh search rather than a follow-up page.
        MemoryDataSource(null, baseContext).getStudyTasks(
            PreferenceStore.getUserId(this), parentId, null, keyword,
            object : BaseDataSource.PanelRequestCallback<List<MemoryStudyTaskItem>> {
                override fun onSuccess(result: List<MemoryStudyTaskItem>) {
                    super.onSuccess(result)
                    AppLog.debug("TTTTT","getStudyTasks onSuccess = $result")

                    // An empty result shows a toast and leaves messageTotal at its previous value.
                    if (result == null || result.isEmpty()) {
                        ToastUtils.showShort("未搜索到相关任务")
                    }else {
                        messageTotal = result.size
                    }

                    // Replaces the whole list with the new results; setting the adapter here is
                    // what first attaches it to the RecyclerView.
                    adapter.submitList(result)
                    rv_task_search.adapter = adapter
                    progressDialog.dismiss()
                    bindAdapterClicks()
                }

                // This failure callback does not touch isLoading; only requestTasks sets that
                // flag.
                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT","getStudyTasks onFail = $exception")
                    ToastUtils.showShort("未搜索到相关任务")
                    progressDialog.dismiss()
                }

                override fun onSuccessNull(response: String?) {
                    super.onSuccessNull(response)
                    AppLog.debug("TTTTT","getStudyTasks onSuccessNull")
                    ToastUtils.showShort("未搜索到相关任务")
                    progressDialog.dismiss()
                }
            })
    }

    private fun bindAdapterClicks() {
        adapter.setOnItemClickListener { item, _ ->
            val intent = Intent(this, StudyDetailActivity::class.java)
            intent.putExtra("id", item.id)
            intent.putExtra("taskid", item.task_id)
            intent.putExtra("type", item.type.toString())
            intent.putExtra("from", 1)
            startActivity(intent)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds activity_search to the shared view model, and the title bar's left click closes
        // this screen.
        return DataBindingConfig(R.layout.activity_search, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
    }
}
