/*
 * Drives the "today" screen: it loads the home payload for the stored user, sorts and optionally
 * filters its study items, and spreads them over two or three ViewPager2 pages whose tab labels
 * show live counts. Data flows from loadHomeData through viewModel.homeTaskResult to
 * refreshStudyLists, which fills studyList, then updateTabCounts and refreshTabFragments recompute
 * each page's slice from that one list. Local edits (start, survive, remove, replace) change
 * studyList in place, re-sort it and repeat the same two refresh calls. Every change to
 * viewModel.studyList is also written to preferences as JSON and pushed to the home-screen widget
 * by broadcast.
 */
package com.melvelor.memoryhelper.today

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ScaleXSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.MainActivity
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingFragment
import com.melvelor.memoryhelper.little.MyAppWidgetProvider
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CurveNodeResult
import com.melvelor.memoryhelper.net.result.HomeResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.TaskNumberResult
import com.melvelor.memoryhelper.net.result.VipVerifyResult
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import github.leavesc.reactivehttp.exception.BaseException
import app.preferences.PreferenceStore
import app.util.AppLog
import app.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The shared TaskCreateViewModel from App is both the binding variable and the event hub: its
 * LiveData fields trigger reloads, tab rebuilds and widget updates, and other screens reach the
 * list through the public methods below.
 */
class TodayFragment : DataBindingFragment() {
    /**
     * ViewPager2 page index, not the fixed tab index: with the "延期" tab hidden there are only
     * pages 0 and 1, so "待启" is page 1 here.
     */
    private var currentTab = 0

    /**
     * Slides the underline under the chosen tab, sized and centred from that view's measured left
     * and width, so it must run after layout (see the post in updateTabCounts).
     */
    private fun updateTabIndicator(selectedView: View) {
        val indicator = view?.findViewById<View>(R.id.view_tab_indicator) ?: return

        val targetLeft = selectedView.left
        val targetWidth = selectedView.width

        // 指示条宽度固定为 tab 宽度的 1/3，居中
        val indicatorWidthPx = targetWidth / 3
        // Example: a tab at left 100 with width 300 gives an indicator 100 wide at x = 100 + (300
        // - 100) / 2 = 200.
        val targetX = (targetLeft + (targetWidth - indicatorWidthPx) / 2).toFloat()

        // 调整指示条宽度
        val lp = indicator.layoutParams as ConstraintLayout.LayoutParams
        // Layout params are reassigned only when the width really changes, which avoids a new
        // layout pass on every tab switch.
        if (lp.width != indicatorWidthPx) {
            lp.width = indicatorWidthPx
            indicator.layoutParams = lp
        }

        // 第一次出现时直接定位到正确位置，不做动画
        if (indicator.visibility != View.VISIBLE) {
            indicator.visibility = View.VISIBLE
            indicator.translationX = targetX
            return
        }

        // Each call starts a new 200 ms animation from the current translationX, so quick taps
        // retarget it smoothly.
        indicator.animate()
            .translationX(targetX)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Builds "name count" with three spans over fixed offsets; for "按时 5" the name spans 0..2 at
     * 14sp, the space 2..3 is half width, and the count 3..4 is 12sp.
     */
    private fun buildTabLabel(name: String, count: Int): SpannableString {
        val text = "$name $count"
        val spannable = SpannableString(text)

        // 名称：14sp
        spannable.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            name.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 空格：横向压缩 50%
        spannable.setSpan(
            ScaleXSpan(0.5f),
            name.length,
            name.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 数字：12sp
        spannable.setSpan(
            AbsoluteSizeSpan(12, true),
            name.length + 1,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    /**
     * Assigned in initViewModel from App.taskCreateViewModel; getDataBindingConfig reads it, so
     * initViewModel must run first or the lateinit read throws.
     */
    private lateinit var viewModel: TaskCreateViewModel

    private lateinit var tabAdapter: TaskTabAdapter

    /**
     * Master copy of the visible studies after sorting and the hidden filter; every tab's list is
     * filtered from it, and local edits mutate it before it is republished.
     */
    private var studyList: MutableList<StudyResult.Study> = ArrayList()
    /**
     * Last home payload from the homeTaskResult observer; refreshStudyLists reads curve, category
     * and study from it.
     */
    private var homeData: HomeResult.HomeTaskResult? = null

    /**
     * Created near the end of onViewCreated; loadHomeData, startStudy and the login paths all call
     * show on it, so none of them may run before that point.
     */
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder

    /**
     * Binds the layout to viewModel and sets the right-button handler: when editMode is true the
     * create screen opens at once, otherwise the server task quota is checked first.
     */
    public override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_today, BR.vm, viewModel)
            .addBindingParam(BR.rightClick, View.OnClickListener {
                AppLog.debug("TTTTT", "rightClick click")
                if (viewModel.editMode.value == true) {
                    startActivity(
                        Intent(
                            mActivity, TaskCreateActivity::class.java
                        )
                    )
                } else {
                    checkTaskQuotaAndCreate()
                }
            })
    }

    /**
     * Both fields are needed before the binding is built and before onViewCreated sets up the
     * ViewPager.
     */
    override fun initViewModel() {
        viewModel = App.taskCreateViewModel
        tabAdapter = TaskTabAdapter(this)
    }

    /**
     * Starts at construction time, so the first onResume on the same day finds the same date and
     * skips the reload that onViewCreated already triggers.
     */
    var lastResumeTime = System.currentTimeMillis()

    override fun onResume() {
        super.onResume()

        // The local copy keeps the previous time before the field is overwritten with now.
        val lastResumeTime = lastResumeTime
        val currentTime = System.currentTimeMillis()
        this.lastResumeTime = currentTime
        val isSameDay = isSameDay(lastResumeTime, currentTime)

        // Only a day change refreshes the date labels, reloads the home data, rechecks membership
        // and bumps refreshEvent; returning on the same day leaves the screen as it was.
        if (!isSameDay) {
            // 如果不是同一天，执行相应的操作
            AppLog.debug("TTTTT", "执行操作，因为不是同一天")

            val calendar = Calendar.getInstance()

            view?.findViewById<TextView>(R.id.tv_today_month)
                ?.setText((calendar.get(Calendar.MONTH) + 1).toString() + "月")

            view?.findViewById<TextView>(R.id.tv_today_day)
                ?.setText(calendar.get(Calendar.DAY_OF_MONTH).toString() + "日")

            loadHomeData()
            verifyPay()

            // plus on a null value gives null, so refreshEvent only counts up once it already
            // holds a number.
            viewModel.refreshEvent.value = viewModel.refreshEvent.value?.plus(1)
        } else {
            // 如果是同一天，不执行任何操作
            AppLog.debug("TTTTT", "同一天不执行操作")
        }
    }

    /**
     * Compares calendar days by formatting both times as yyyy-MM-dd in the default time zone, so
     * 23:59 and 00:01 of the next day count as different days.
     */
    private fun isSameDay(time1: Long, time2: Long): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date1Str = format.format(Date(time1))
        val date2Str = format.format(Date(time2))
        return date1Str == date2Str
    }

    /**
     * Observers are registered here against viewLifecycleOwner; LiveData delivers to them only
     * once the view reaches STARTED, which is after progressDialog is assigned further down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val calendar = Calendar.getInstance()

        requireView().findViewById<TextView>(R.id.tv_today_month)
            .setText((calendar.get(Calendar.MONTH) + 1).toString() + "月")

        requireView().findViewById<TextView>(R.id.tv_today_day)
            .setText(calendar.get(Calendar.DAY_OF_MONTH).toString() + "日")

        requireView().findViewById<TextView>(R.id.tv_empty_des_today)
            .setText("想做点什么？\n\r点击下面的按钮登录吧")

        AppLog.debug("TTTTT", "deviceId = " + UiUtils.getDeviceId(mActivity))

        requireView().findViewById<TextView>(R.id.tv_login_today)
            .setOnClickListener {
                startActivity(
                    Intent(
                        mActivity, LoginActivity::class.java
                    )
                )
            }

        // reloadEvent is set to 1 at the end of this method, so this observer performs the first
        // loadHomeData once the view is started.
        viewModel.reloadEvent.observe(viewLifecycleOwner) {
            AppLog.debug("TTTTT", "queryHomeData 变化")
            loadHomeData()
        }

        viewModel.hideLearned.observe(viewLifecycleOwner) {
            AppLog.debug("TTTTT", "yincang 变化")
            loadHomeData()
        }

        // A change in the day threshold only moves items between tabs, so counts and page lists
        // are recomputed from studyList without a network call.
        viewModel.forgottenDays.observe(viewLifecycleOwner) {
            AppLog.debug("TTTTT", "forgottenDays 变化")
            updateTabCounts()
            refreshTabFragments()
        }

        // Rebuilds the pages when the "延期" tab is shown or hidden, going from three pages to two
        // or back.
        viewModel.forgottenTabVisible.observe(viewLifecycleOwner) { visible ->
            AppLog.debug("TTTTT", "forgottenTabVisible 变化")
            tabAdapter.updateTabs(visible)

            val vp = requireView().findViewById<ViewPager2>(R.id.vp_today_list)
            // Reassigning the adapter makes ViewPager2 recreate its pages for the new tab set.
            vp.setAdapter(tabAdapter)

            // Keeps the selection in range: page 2 selected while switching to two pages falls
            // back to page 0.
            if (currentTab >= tabAdapter.getItemCount()) {
                vp.setCurrentItem(0)
            } else {
                vp.setCurrentItem(currentTab)
            }

            updateTabCounts()
            refreshTabFragments()
        }

        // Fires when loginState holds -1; it is set to 1 first so the same observer does not send
        // the request again when that value is delivered.
        viewModel.loginState.observe(viewLifecycleOwner) {
            if (it == -1) {
                viewModel.loginState.setValue(1)
                MemoryDataSource(
                    null, mActivity
                ).getTaskNumber(
                    PreferenceStore.getUserDeviceId(mActivity),
                    object : BaseDataSource.PanelRequestCallback<TaskNumberResult.TaskNumber> {
                        override fun onSuccess(data: TaskNumberResult.TaskNumber) {
                            super.onSuccess(data)
                            AppLog.debug("TTTTT", "getTaskNumber onSuccess = " + data)
                            if (data != null) {
                                // Asks about importing only when the device account already has
                                // tasks, that is when consumed is not 0.
                                if (data.consumed != 0) {
                                    showImportDialog(data.consumed)
                                }
                            }
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            AppLog.debug("TTTTT", "getTaskNumber onFail = " + exception)
                        }
                    })
            }
        }

        // loadHomeData posts here with postValue, so this runs later on the main thread and hands
        // off to refreshStudyLists.
        viewModel.homeTaskResult.observe(viewLifecycleOwner) { data ->
            // 在这里处理数据变化
            AppLog.debug(
                "TTTTT", "studyData 变化"
            )
            homeData = data
            refreshStudyLists()
        }

        val gson = Gson()
        // Stores at most the first 20 items as JSON for the widget, then sends
        // ACTION_APPWIDGET_UPDATE with all current ids of MyAppWidgetProvider so it redraws from
        // that stored list.
        viewModel.studyList.observe(viewLifecycleOwner) { list ->
            val jsonString = gson.toJson(list.take(20))

            PreferenceStore.setWidgetStudyList(mActivity, jsonString)
            AppLog.debug("TTTTT", "sortStudy 变化 jsonString = $jsonString")

            // 通知 Widget 更新
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The explicit component makes the update broadcast reach only this app's widget
            // provider.
            val componentName = ComponentName(requireContext(), MyAppWidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            updateIntent.component = componentName
            context?.sendBroadcast(updateIntent)
        }

        // 初始化三栏适配器
        val forgottenVisible = PreferenceStore.getForgottenTabVisible(mActivity)
        // Initial page setup uses the stored flag; later changes come through the
        // forgottenTabVisible observer.
        tabAdapter.updateTabs(forgottenVisible)

        val viewPager = requireView().findViewById<ViewPager2>(R.id.vp_today_list)
        viewPager.adapter = tabAdapter
        viewPager.isUserInputEnabled = true
        // A limit of 3 keeps every page alive, which lets refreshTabFragments reach all fragments
        // through the adapter.
        viewPager.offscreenPageLimit = 3

        viewPager.overScrollMode = View.OVER_SCROLL_NEVER

        // 监听滑动切换
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swipes and taps both end here, so currentTab and the tab colours and indicator stay
            // in step with the pager.
            override fun onPageSelected(position: Int) {
                currentTab = position
                updateTabCounts()
            }
        })

        // 点击 tab 切换
        requireView().findViewById<TextView>(R.id.tv_tab_inprogress).setOnClickListener {
            viewPager.setCurrentItem(0)
        }
        requireView().findViewById<TextView>(R.id.tv_tab_forgotten).setOnClickListener {
            // With the "延期" tab hidden the adapter has only two pages, so this tap is ignored.
            if (tabAdapter.getItemCount() > 2) viewPager.setCurrentItem(1)
        }
        requireView().findViewById<TextView>(R.id.tv_tab_pending).setOnClickListener {
            // "待启" is always the last page, index 1 with two pages or 2 with three.
            viewPager.setCurrentItem(tabAdapter.getItemCount() - 1)
        }

        requireView().findViewById<TextView>(R.id.tv_netless_again)
            .setOnClickListener { loginOrRegisterDevice() }

        // Triggers the first home load through the reloadEvent observer above instead of calling
        // loadHomeData directly.
        viewModel.reloadEvent.setValue(1)

        // Must stay after the observers that call loadHomeData, which uses this dialog as soon as
        // it runs.
        progressDialog = LoadingDialog.LoadingDialogBuilder(mActivity)
        progressDialog.show()
    }

    /**
     * Recounts all three groups from studyList, rewrites the labels, shows or hides the "延期" tab,
     * recolours tabs and moves the indicator to the selected one.
     */
    private fun updateTabCounts() {
        val pendingCount = studyList.count { it.progress == 0 }

        val forgottenVisible = PreferenceStore.getForgottenTabVisible(mActivity)

        // With the "延期" tab on, overdue items are counted only there and taken out of "按时"; with
        // it off, every started item counts as "按时".
        val inProgressCount = if (forgottenVisible) {
            studyList.count { it.progress > 0 && !isForgotten(it) }
        } else {
            studyList.count { it.progress > 0 }
        }

        // Computed even when the tab is hidden; the label is simply not shown then.
        val forgottenCount = studyList.count { isForgotten(it) }

        requireView().findViewById<TextView>(R.id.tv_tab_inprogress)
            .setText(buildTabLabel("按时", inProgressCount))

        requireView().findViewById<TextView>(R.id.tv_tab_forgotten)
            .setText(buildTabLabel("延期", forgottenCount))

        requireView().findViewById<TextView>(R.id.tv_tab_pending)
            .setText(buildTabLabel("待启", pendingCount))

        requireView().findViewById<TextView>(R.id.tv_tab_forgotten).setVisibility(
            if (forgottenVisible) View.VISIBLE else View.GONE
        )

        // 延期 tab 隐藏时，currentTab 只在 [0, 1] 之间有效（0=按时，1=待启）
        if (!forgottenVisible && currentTab >= tabAdapter.getItemCount()) {
            // Example: three pages on page 2, then the tab is hidden, leaving two pages, so
            // currentTab drops to 0.
            currentTab = 0
        }

        val selectedColor = Color.parseColor("#5540BB")
        // 保持每个 TextView 对应固定语义 index：0=按时, 1=延期, 2=待启
        val weightedTabs = arrayOf(
            requireView().findViewById<TextView>(R.id.tv_tab_inprogress),
            requireView().findViewById<TextView>(R.id.tv_tab_forgotten),
            requireView().findViewById<TextView>(R.id.tv_tab_pending)
        )

        // 找到当前选中的可见 tab，并更新指示条
        var selectedView: View? = null
        // Maps each fixed tab to its pager page; with two pages the "延期" view gets -1, which never
        // equals currentTab, so it is never highlighted.
        for (idx in weightedTabs.indices) {
            // forgottenVisible=false 时 ViewPager 只有2项：0=按时，1=待启
            val adapterPosition = if (!forgottenVisible) {
                when (idx) {
                    0 -> 0 // 按时 → page 0
                    2 -> 1 // 待启 → page 1
                    else -> -1
                }
            } else {
                idx
            }

            // Only a visible tab whose page equals currentTab is coloured and becomes the
            // indicator target; all others get the grey colour.
            if (weightedTabs[idx].visibility == View.VISIBLE && adapterPosition == currentTab) {
                weightedTabs[idx].setTextColor(selectedColor)
                weightedTabs[idx].background = null
                selectedView = weightedTabs[idx]
            } else {
                weightedTabs[idx].background = null
                weightedTabs[idx].setTextColor(Color.parseColor("#8E8E90"))
            }
        }
        // 等 layout 完成后再移动指示条
        if (selectedView != null) {
            // Posting waits until the label and visibility changes are laid out, so the indicator
            // reads fresh left and width values.
            val finalSelected = selectedView
            finalSelected.post {
                updateTabIndicator(finalSelected)
            }
        }
    }

    // 有进度且距上次推迟超过设定天数的任务算作延期
    private fun isForgotten(study: StudyResult.Study): Boolean {
        // Items not started (progress 0) never count as overdue, whatever their postpone value.
        val progress = study.progress
        if (progress == 0) return false
        val forgottenDays = PreferenceStore.getForgottenDays(mActivity)
        val currentTimestamp = System.currentTimeMillis() / 1000
        // postpone is compared in seconds since the epoch; with a 3 day threshold the limit is
        // 259200 s, so an item postponed 300000 s ago is overdue.
        return (currentTimestamp - study.postpone) > forgottenDays.toLong() * 24 * 60 * 60
    }

    /**
     * The extras carry id, taskid, list position and the type as a string.
     */
    fun openStudyDetail(position: Int, study: StudyResult.Study) {
        val intent = Intent(mActivity, StudyDetailActivity::class.java)
        intent.putExtra("id", study.id)
        intent.putExtra("taskid", study.task_id)
        intent.putExtra("position", position)
        intent.putExtra("type", study.type.toString())
        startActivity(intent)
    }

    /**
     * Opens the membership screen only for an account with an email; otherwise the dialog explains
     * that membership needs a login and offers the login screen.
     */
    fun jump2Vip() {
        val registerInfo = App.todayViewModel.registerInfo.value
        // With no register info yet, MainActivity.loginOrRegister is asked for it, and the
        // callback reads registerInfo again before choosing the same two outcomes.
        if (registerInfo == null) {
            (mActivity as? MainActivity)?.loginOrRegister {
                val registerInfo = App.todayViewModel.registerInfo.value
                if (registerInfo != null && registerInfo.email.isNotEmpty()) {
                    startActivity(Intent(mActivity, VipActivity::class.java))
                } else {
                    MessageDialog.MessageDialogBuilder(mActivity)
                        .setTitle("提示").setMessage("购买会员需要注册/登录账号，否则会员信息会丢失")
                        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton("登录") { dialog, _ ->
                            startActivity(Intent(mActivity, LoginActivity::class.java))
                            dialog.dismiss()
                        }.create().show()
                }
            }
        } else {
            // A registered account with an empty email gets the login prompt instead of the
            // membership screen.
            if (registerInfo.email.isEmpty()) {
                MessageDialog.MessageDialogBuilder(mActivity)
                    .setTitle("提示").setMessage("购买会员需要注册/登录账号，否则会员信息会丢失")
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton("登录") { dialog, _ ->
                        startActivity(
                            Intent(
                                mActivity, LoginActivity::class.java
                            )
                        )
                        dialog.dismiss()
                    }.create().show()
            } else {
                startActivity(Intent(mActivity, VipActivity::class.java))
            }
        }
    }

    /**
     * Asks the server for the quota of the stored user and picks between opening the create screen
     * directly, a warning with a choice, or a blocking prompt.
     */
    fun checkTaskQuotaAndCreate() {
        MemoryDataSource(null, mActivity).getTaskNumber(
            PreferenceStore.getUserId(mActivity),
            object : BaseDataSource.PanelRequestCallback<TaskNumberResult.TaskNumber> {
                override fun onSuccess(data: TaskNumberResult.TaskNumber) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "getTaskNumber onSuccess = " + data)

                    if (data != null) {
                        // consumed at or above total leaves no free slot, so only the membership
                        // button is offered.
                        if (data.consumed < data.total) {
                            // Up to 6 used tasks opens creation silently; from 7 on the dialog
                            // shows what is left, e.g. total 10 with consumed 8 shows 2 remaining.
                            if (data.consumed <= 6) {
                                startActivity(
                                    Intent(
                                        mActivity, TaskCreateActivity::class.java
                                    )
                                )
                            } else {
                                // Offers both buying membership and creating anyway, since at
                                // least one slot is still free.
                                MessageDialog.MessageDialogBuilder(mActivity)
                                    .setTitle("提示").setMessage(
                                        "非付费用户可免费创建" + data.total + "条记忆任务，目前还剩" + (data.total - data.consumed) + "条"
                                    ).setNegativeTextColor(Color.parseColor("#B78636"))
                                    .setNegativeButton("开通会员") { dialog, _ ->
                                        dialog.dismiss()
                                        jump2Vip()
                                    }.setPositiveButton("创建") { dialog, _ ->
                                        startActivity(
                                            Intent(
                                                mActivity, TaskCreateActivity::class.java
                                            )
                                        )
                                        dialog.dismiss()
                                    }.create().show()
                            }

                        } else {
                            // The remaining count is written as 0 here instead of being computed.
                            MessageDialog.MessageDialogBuilder(mActivity)
                                .setTitle("提示").setMessage(
                                    "非付费用户可免费创建" + data.total + "条记忆任务，目前还剩0条"
                                ).setNegativeTextColor(Color.parseColor("#B78636"))
                                .setNegativeButton("开通会员") { dialog, _ ->
                                    dialog.dismiss()
                                    jump2Vip()
                                }.create().show()
                        }
                    }
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "getTaskNumber onFail = " + exception)
                }
            })
    }

    /**
     * Moves tasks from the device id to the current user id through transferUser and reloads the
     * home list when the server replies with no body.
     */
    fun showImportDialog(consumed: Int) {
        MessageDialog.MessageDialogBuilder(mActivity)
            .setTitle("导入数据")
            .setMessage("本地已创建" + consumed + "条记忆任务，是否导入本邮箱账号")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("导入") { dialog, _ ->
                dialog.dismiss()

                // The device id and the account id are both read from preferences at tap time.
                MemoryDataSource(null, mActivity).transferUser(
                    PreferenceStore.getUserDeviceId(mActivity),
                    PreferenceStore.getUserId(mActivity),
                    object : BaseDataSource.PanelRequestCallback<Any> {
                        override fun onSuccessNull(msg: String?) {
                            super.onSuccessNull(msg)
                            AppLog.debug("TTTTT", "transferUser onSuccessNull")
                            // Success comes through onSuccessNull, so the reload happens only for
                            // an empty reply.
                            loadHomeData()
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            AppLog.debug("TTTTT", "transferUser exception = $exception")
                        }
                    })
            }.create().show()
    }

    /**
     * Shows the loading dialog and fetches the home payload; the result goes through
     * viewModel.homeTaskResult instead of being applied here.
     */
    fun loadHomeData() {
        progressDialog.show()

        MemoryDataSource(
            null, mActivity
        ).getHomeDatas(
            PreferenceStore.getUserId(mActivity),
            object : BaseDataSource.PanelRequestCallback<HomeResult.HomeTaskResult> {
                override fun onSuccess(data: HomeResult.HomeTaskResult) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "getHomeDatas onSuccess = " + data)
                    progressDialog.dismiss()

                    // postValue delivers on the main thread later, so refreshStudyLists runs after
                    // this callback returns.
                    viewModel.homeTaskResult.postValue(data)

                    // An empty study array also shows the state panels here; refreshStudyLists
                    // then publishes an empty list, so the tabs show zeros.
                    if (data != null && data.study?.size == 0) showStateViews()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtils.showShort("获取首页任务失败")
                    showStateViews()
                    AppLog.debug("TTTTT", "getHomeDatas onFail = " + exception)
                }
            })
    }

    /**
     * Fills the curve and category lists, parses each curve's node JSON, then either publishes the
     * sorted and filtered studies or clears everything when there are none.
     */
    private fun refreshStudyLists() {
        if (homeData != null) {
            // toMutableList copies the list but not its beans, so the noderesult set below is
            // visible through homeData.curve too.
            viewModel.curveList.value = homeData!!.curve.toMutableList()

            viewModel.curveList.value?.let { curve ->
                for (bean in curve) {
                    // Backslashes are stripped first so the stored nodes text parses as plain
                    // JSON.
                    val nodeJson = bean.nodes.replace("\\", "")

                    val nodeResult = Gson().fromJson(
                        nodeJson, CurveNodeResult::class.java
                    )

                    bean.noderesult = nodeResult
                }
            }

            // viewModel is this same App.taskCreateViewModel, so this sets curveList again to a
            // new list holding the same already parsed beans.
            App.taskCreateViewModel.curveList.value =
                homeData!!.curve.toMutableList()
            App.taskCreateViewModel.categoryList.value =
                homeData!!.category.toMutableList()
        }

        // Only a non-empty study list switches to the normal panel; the empty case leaves the
        // panels to showStateViews.
        if (homeData != null && homeData!!.study.size > 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_today_normal).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_today_unlogin).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_today_netless).visibility =
                View.GONE

            // Sorting comes first, so the hidden filter below keeps the sorted order.
            var finalList: List<StudyResult.Study> = sortStudies(homeData!!.study)

            // With the hidden setting on, only items whose is_learned is 0 stay.
            if (PreferenceStore.getHiddenStatus(mActivity)) {
                val hidden = mutableListOf<StudyResult.Study>()
                for (item in finalList) {
                    if (item.is_learned == 0) hidden.add(item)
                }
                finalList = hidden
            }

            AppLog.debug("TTTTT", "rerefresh")
            studyList = finalList.toMutableList()
            viewModel.studyList.value = finalList
            updateTabCounts()
            refreshTabFragments()
        } else {
            AppLog.debug("TTTTT", "rerefresh empty")
            studyList = ArrayList()
            viewModel.studyList.value = ArrayList()
            updateTabCounts()
            refreshTabFragments()
        }
    }

    // 按创建时间、分类排序号（降序）、分类 id 排序，再按分类分组，组内按 postpone 降序
    private fun sortStudies(list: List<StudyResult.Study>): MutableList<StudyResult.Study> {
        // Every sortedWith here is stable, so created_at order survives as the tiebreak for equal
        // category keys and equal postpone values.
        val byCreated = list.sortedWith(compareBy { it.created_at })
        val bySortNo = compareByDescending<StudyResult.Study> { it.category.sort_no }
        // Category id 0 is mapped to Int.MAX_VALUE, so within the same sort_no it goes after every
        // real category.
        val sorted = byCreated.sortedWith(bySortNo.thenBy {
            if (it.category.category_id == 0) Int.MAX_VALUE else it.category.category_id
        })
        // groupBy keeps first appearance order, so groups stay in the category order set above.
        val grouped = sorted.groupBy { it.category.category_id }
        val result = ArrayList<StudyResult.Study>()
        for (group in grouped.values) {
            // Negating postpone sorts each group by postpone from high to low.
            result.addAll(group.sortedWith(compareBy { -it.postpone }))
        }
        return result
    }

    /**
     * Removes the first item with this task_id, re-sorts, and republishes; an unknown id removes
     * nothing but still refreshes.
     */
    fun removeStudy(taskId: Int) {
        val index = studyList.indexOfFirst { it.task_id == taskId }
        if (index >= 0) {
            studyList.removeAt(index)
        }
        // The state panels switch when the list empties, and the empty list is still published to
        // the tabs and the widget below.
        if (studyList.isEmpty()) {
            showStateViews()
        }
        studyList = sortStudies(studyList)
        viewModel.studyList.value = studyList
        updateTabCounts()
        refreshTabFragments()
        // Bumps the shared counter so its observers know the list changed.
        viewModel.refreshEvent.value = viewModel.refreshEvent.value?.plus(1)
    }

    /**
     * Swaps one item in place by task_id; a null study, or the hidden setting being on, removes
     * the old item without putting anything back.
     */
    fun replaceStudy(taskId: Int, study: StudyResult.Study?) {
        val isHidden = PreferenceStore.getHiddenStatus(mActivity)
        val index = studyList.indexOfFirst { it.task_id == taskId }
        if (index >= 0) {
            studyList.removeAt(index)
            // When the id is not in the list nothing is added, even for a non-null study.
            if (!isHidden && study != null) {
                studyList.add(index, study)
            }
        }
        studyList = sortStudies(studyList)
        viewModel.studyList.value = studyList
        updateTabCounts()
        refreshTabFragments()
        viewModel.refreshEvent.value = viewModel.refreshEvent.value?.plus(1)
    }

    /**
     * Asks the server to start the item and applies the returned copy through updateStudyInList,
     * which also closes the dialog.
     */
    fun startStudy(study: StudyResult.Study) {
        progressDialog.show()

        MemoryDataSource(
            null, mActivity
        ).startStudy(
            study.type.toString(),
            study.id,
            object : BaseDataSource.PanelRequestCallback<StudyResult.Study> {
                override fun onSuccess(data: StudyResult.Study) {
                    super.onSuccess(data)
                    updateStudyInList(data)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "startStudy onFail = " + exception)
                }
            })

        // Runs right after the request is sent, before any reply arrives.
        viewModel.refreshEvent.value = viewModel.refreshEvent.value?.plus(1)
    }

    /**
     * Same replacement rule as replaceStudy, matched on the result's task_id; a null result
     * changes nothing but still closes the dialog and refreshes.
     */
    fun updateStudyInList(result: StudyResult.Study?) {
        val isHidden = PreferenceStore.getHiddenStatus(mActivity)
        var index = -1
        for (i in 0 until studyList.size) {
            // Stops at the first match, so only one item with a given task_id is replaced.
            if (result != null && studyList[i].task_id == result.task_id) {
                index = i
                break
            }
        }
        if (index >= 0) {
            studyList.removeAt(index)
            if (!isHidden && result != null) {
                studyList.add(index, result)
            }
        }
        // Closed here and not in the callers, so every success path of startStudy and surviveStudy
        // ends the loading state.
        progressDialog.dismiss()
        AppLog.debug("TTTTT", "studyListOpt onSuccess = " + result)
        studyList = sortStudies(studyList)
        viewModel.studyList.value = studyList
        updateTabCounts()
        refreshTabFragments()
    }

    /**
     * Filters studyList for one page by its tabType: 0 takes unstarted items, 1 started ones
     * (without overdue when that tab is on), 2 overdue ones when that tab is on or unstarted ones
     * otherwise.
     */
    fun refreshTabFragment(fragment: TaskTabFragment) {
        val forgottenVisible = PreferenceStore.getForgottenTabVisible(mActivity)
        val filtered = when (fragment.tabType) {
            0 -> studyList.filter { it.progress == 0 }
            1 -> if (forgottenVisible) studyList.filter {
                it.progress > 0 && !isForgotten(it)
            } else studyList.filter { it.progress > 0 }
            2 -> if (forgottenVisible) studyList.filter {
                isForgotten(it)
            } else studyList.filter { it.progress == 0 }
            else -> studyList
        }
        fragment.setStudies(filtered)
    }

    // 从 studyList 中实时过滤，传给对应的 TaskTabFragment
    private fun refreshTabFragments() {
        // Read from preferences on every call, so the filter follows the latest stored setting.
        val forgottenVisible = PreferenceStore.getForgottenTabVisible(mActivity)
        val count = tabAdapter.getItemCount()
        if (count <= 0) return
        for (position in 0 until count) {
            // Anything the adapter returns that is not a TaskTabFragment, including null, is
            // skipped.
            val fragment = tabAdapter.getFragmentAt(position) as? TaskTabFragment ?: continue
            val filtered = when (fragment.tabType) {
                0 -> studyList.filter { it.progress == 0 }
                1 -> if (forgottenVisible) studyList.filter {
                    it.progress > 0 && !isForgotten(it)
                } else studyList.filter { it.progress > 0 }
                2 -> if (forgottenVisible) studyList.filter {
                    isForgotten(it)
                } else studyList.filter { it.progress == 0 }
                else -> studyList
            }
            fragment.setStudies(filtered)
        }
    }

    /**
     * Sends the survive request for the item; a returned item replaces the old one, and a bodyless
     * reply closes the dialog and shows the server message.
     */
    fun surviveStudy(study: StudyResult.Study) {
        progressDialog.show()

        MemoryDataSource(
            null, mActivity
        ).startSurvive(
            study.type.toString(),
            study.id,
            object : BaseDataSource.PanelRequestCallback<StudyResult.Study> {
                override fun onSuccess(data: StudyResult.Study) {
                    super.onSuccess(data)
                    updateStudyInList(data)
                    AppLog.debug("TTTTT", "surviveStudy onSuccess = " + data)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "surviveStudy onFail = " + exception)
                }

                // This reply carries no item, so the list is left as it was.
                override fun onSuccessNull(msg: String?) {
                    super.onSuccessNull(msg)
                    progressDialog.dismiss()
                    ToastUtils.showShort(msg)
                }
            })
        viewModel.refreshEvent.value = viewModel.refreshEvent.value?.plus(1)
    }

    /**
     * Picks exactly one of the four panels from the registration state and the stored password.
     */
    fun showStateViews() {
        // A reply that lands after the view is gone has nothing to show.
        if (view == null) return
        val registerInfo = App.todayViewModel.registerInfo.value
        // No register info means no account could be reached, so the retry panel is shown; its
        // retry button calls loginOrRegisterDevice.
        if (registerInfo == null) {
            requireView().findViewById<RelativeLayout>(R.id.rl_today_unlogin).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_today_normal).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_today_netless).visibility =
                View.VISIBLE
        } else {
            // Registered without a stored password shows the login prompt; with one, the
            // empty-list panel.
            if (TextUtils.isEmpty(PreferenceStore.getUserPwd(mActivity))) {
                requireView().findViewById<RelativeLayout>(R.id.rl_today_unlogin).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_today_normal).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_today_netless).visibility =
                    View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_today_unlogin).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_today_normal).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_today_empty).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_today_netless).visibility =
                    View.GONE
            }
        }
    }

    /**
     * With no stored password the device is registered anonymously; otherwise the stored email and
     * password are used to log in; both paths then reload the home data.
     */
    private fun loginOrRegisterDevice() {
        progressDialog.show()
        // The stored password alone decides between the two paths.
        if (TextUtils.isEmpty(PreferenceStore.getUserPwd(mActivity))) {
            AppLog.debug("TTTTT", "deviceRegisterdeviceRegisterdeviceRegister")
            MemoryDataSource(
                null, mActivity
            ).deviceRegister(object :
                BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "deviceRegister onSuccess = " + data)

                    // loginState is set to 1 only on this path, not on the email login path.
                    App.todayViewModel.registerInfo.value = data
                    App.taskCreateViewModel.loginState.value = 1
                    App.taskCreateViewModel.selectedCount.value =
                        data.vip_expired
                    App.taskCreateViewModel.editMode.value =
                        data.is_vip == 1

                    // The same user_id is stored as both the user id and the device id, which
                    // transferUser later reads as the source account.
                    PreferenceStore.setUserId(mActivity, data.user_id.toString())
                    PreferenceStore.setUserDeviceId(mActivity, data.user_id.toString())
                    PreferenceStore.setUserToken(mActivity, data.token)

                    loadHomeData()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "deviceRegister onFail = " + exception)
                    progressDialog.dismiss()
                    ToastUtils.showShort("获取用户信息失败")
                }
            })
        } else {
            AppLog.debug("TTTTT", "loginloginlogin")
            // Login keeps the existing device id and updates only the user id and token.
            MemoryDataSource(
                null, mActivity
            ).login(
                PreferenceStore.getUserEmail(mActivity),
                PreferenceStore.getUserPwd(mActivity),
                object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                    override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                        super.onSuccess(data)
                        AppLog.debug("TTTTT", "deviceRegister onSuccess = " + data)

                        App.todayViewModel.registerInfo.value = data
                        App.taskCreateViewModel.selectedCount.value =
                            data.vip_expired
                        App.taskCreateViewModel.editMode.value =
                            data.is_vip == 1

                        PreferenceStore.setUserId(mActivity, data.user_id.toString())
                        // loadHomeData below reads this user id, so it has to be stored first.
                        PreferenceStore.setUserToken(mActivity, data.token)

                        loadHomeData()
                    }

                    override fun onFail(exception: BaseException) {
                        super.onFail(exception)
                        AppLog.debug("TTTTT", "deviceRegister onFail = " + exception)
                        progressDialog.dismiss()
                        ToastUtils.showShort("获取用户信息失败")
                    }
                })
        }

    }

    /**
     * Rechecks membership for the stored user; a failure only logs and leaves the previous flags.
     */
    private fun verifyPay() {
        MemoryDataSource(null, mActivity).verityPay(
            PreferenceStore.getUserId(mActivity),
            object : BaseDataSource.PanelRequestCallback<VipVerifyResult.VipResult> {
                override fun onSuccess(data: VipVerifyResult.VipResult) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "verityPay onSuccess = " + data)
                    // A null reply clears selectedCount and sets editMode to false, so the create
                    // button goes through the quota check.
                    App.taskCreateViewModel.selectedCount.value = data?.vip_expired
                    App.taskCreateViewModel.editMode.value =
                        data != null && data.is_vip == 1
                    AppLog.debug(
                        "TTTTT",
                        "是否是会员 = " + App.taskCreateViewModel.editMode.value
                    )
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "verityPay onFail = " + exception)
                }
            })
    }
}
