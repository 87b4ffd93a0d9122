/*
 * Hosts the app's four tabs (Today, calendar, all-study and settings) as fragments sharing one
 * container, switching between them by hiding every other fragment and adding or showing the
 * chosen one in a single transaction. On creation it restores the last chosen category and curve
 * from PreferenceStore into the shared App.taskCreateViewModel, registers the widget receiver,
 * checks the server version and marks the app as running. The calendar and all-study tabs open
 * only once App.todayViewModel.registerInfo is set, which loginOrRegister fills by logging in or
 * registering the device before it switches. onDestroy undoes the receiver registration and the
 * running flag.
 */
package com.melvelor.memoryhelper

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dialog.MessageDialog2
import app.preferences.PreferenceStore
import app.util.AppLog
import app.util.VersionUtils
import binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.VersionSettingResult
import com.melvelor.memoryhelper.today.CalenderFragment
import com.melvelor.memoryhelper.today.NewTaskAllActivity
import com.melvelor.memoryhelper.today.SettingFragment
import com.melvelor.memoryhelper.today.TodayFragment
import github.leavesc.reactivehttp.base.BaseReactiveViewModel
import github.leavesc.reactivehttp.exception.BaseException
import time.JsonUtils
import widgetreceiver.WidgetUpdateReceiver

class MainActivity : DataBindingActivity() {

    /**
     * getDataBindingConfig reads this, so initViewModelAndData must assign it first; reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BaseReactiveViewModel

    /**
     * Captured once when the activity object is built and reused by every tab switch and fragment
     * lookup.
     */
    val fragmentMgr: FragmentManager = supportFragmentManager

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, which is why it
     * is kept in a field.
     */
    private val widgetUpdateReceiver = WidgetUpdateReceiver()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_main, BR.vm, viewModel)
    }

    override fun initViewModelAndData() {
        viewModel = getViewModel(
            BaseReactiveViewModel::class.java
        )
    }

    // Compares dotted version strings part by part; a missing part counts as 0 and a part counts
    // by its leading digits
    fun isNewerVersion(appVersion: String, serverVersion: String): Boolean {
        // Example: "2.10.1" against "2.9" gives [2,10,1] and [2,9]; index 0 ties, and at index 1
        // 10 > 9 returns false, so the app counts as newer. A part such as "3b" counts as 3, an
        // empty or non-numeric part as 0, and equal versions fall through to false.
        val appVers = appVersion.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val serverVers = serverVersion.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(appVers.size, serverVers.size)) {
            if (appVers.getOrElse(i) { 0 } < serverVers.getOrElse(i) { 0 }) {
                return true
            }
            if (appVers.getOrElse(i) { 0 } > serverVers.getOrElse(i) { 0 }) {
                return false
            }
        }
        return false
    }

    fun openMarket() {
        try {
            // If no installed app handles the market scheme, startActivity throws; the catch shows
            // a toast instead of crashing.
            val uri = Uri.parse("market://details?id=com.melvelor.memoryhelper")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    fun checkVersion() {
        // Centres the default ToastUtils toast, which the later failure toasts in loginOrRegister
        // use.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
        MemoryDataSource(null, this).getSettingVersion(object :
            BaseDataSource.PanelRequestCallback<VersionSettingResult.VersionContent> {
            override fun onSuccess(data: VersionSettingResult.VersionContent) {
                super.onSuccess(data)
                AppLog.debug("TTTTT", "onSuccess version = $data ,localVersion = ${VersionUtils.getVersionName(this@MainActivity)}")
                if (isNewerVersion(VersionUtils.getVersionName(this@MainActivity), data.version)) {
                    // The prompt count is stored per server version string. Cancel adds one and
                    // Upgrade jumps to 3, so a version is offered at most three times: counts 0, 1
                    // and 2 show the dialog, and after the third cancel the stored 3 suppresses
                    // it.
                    val promptCount = PreferenceStore.getVersionCode(this@MainActivity, data.version)
                    if (promptCount < 3) {
                        AppLog.debug("TTTTT", "新版本" + data.toString() + " 提示 $promptCount" + "次")
                        MessageDialog2.Builder(this@MainActivity).setTitle("新版本").setContent(data.content)
                            .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                                PreferenceStore.setVersionCode(this@MainActivity, data.version, promptCount + 1)
                                dialog.dismiss()
                            })
                            .setPositiveButton("升级", DialogInterface.OnClickListener { dialog, which ->
                                PreferenceStore.setVersionCode(this@MainActivity, data.version, 3)
                                openMarket()
                                dialog.dismiss()
                            }).create().show()
                    } else {
                        AppLog.debug("TTTTT", "新版本提示3次以上 " + data.toString())
                    }
                }
            }

            // Failures and empty results are only logged; the user sees no dialog.
            override fun onFail(exception: BaseException) {
                super.onFail(exception)
                AppLog.debug("TTTTT", "onFail = $exception")
            }

            override fun onSuccessNull(msg: String?) {
                super.onSuccessNull(msg)
                AppLog.debug("TTTTT", "onSuccessNull ")
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // switchFragment finds the tab icons with findViewById, so it relies on super.onCreate
        // having put the layout in place.
        switchFragment("TodayFragment")

        // Stores this activity in a global field that any other code can reach through App.
        App.mainActivity = this
        findViewById<LinearLayout>(R.id.ll_today).setOnClickListener {
            onTodayClick(this, it)
        }
        findViewById<LinearLayout>(R.id.ll_calender).setOnClickListener {
            onCalenderClick(this, it)
        }
        findViewById<LinearLayout>(R.id.ll_all_study).setOnClickListener {
            onAllStudyClick(this, it)
        }
        findViewById<LinearLayout>(R.id.ll_set).setOnClickListener {
            onSettingClick(this, it)
        }

        // Category and curve are stored as JSON strings; a null or empty value leaves the shared
        // LiveData untouched, otherwise it is parsed back into the bean and posted as the current
        // selection.
        val lastCategory = PreferenceStore.getLastCategory(this)
        if (!TextUtils.isEmpty(lastCategory)) {
            App.taskCreateViewModel.selectedCategory.value =
                JsonUtils.fromJson(lastCategory, CategoryResult.CategoryBean::class.java)
            AppLog.debug("TTTTT", "has category")
        }
        val lastCurve = PreferenceStore.getLastCurve(this)
        if (!TextUtils.isEmpty(lastCurve)) {
            App.taskCreateViewModel.selectedCurve.value =
                JsonUtils.fromJson(lastCurve, CurveResult.CurveResultItem::class.java)
            AppLog.debug("TTTTT", "has curve")
        }
        // Paired with unregisterReceiver in onDestroy; registering without unregistering would
        // leak the receiver.
        registerReceiver(widgetUpdateReceiver, IntentFilter("com.memoryhelper.APP_WIDGET_ACTION"))
        checkVersion()
        // Set true here and false in onDestroy, so the flag tracks whether this activity is alive.
        PreferenceStore.setAppRunning(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(widgetUpdateReceiver)
        PreferenceStore.setAppRunning(this, false)
    }

    /**
     * Logs in when both stored email and password are non-empty, otherwise registers the device.
     * Either success path fills registerInfo, sets selectedCount from vip_expired and editMode
     * from is_vip == 1, saves the user id and token, then calls onComplete. On failure only a
     * toast appears and onComplete never runs, so a waiting tab switch does not happen.
     */
    fun loginOrRegister(onComplete: (() -> Unit)?) {
        if (!TextUtils.isEmpty(PreferenceStore.getUserEmail(this)) && !TextUtils.isEmpty(PreferenceStore.getUserPwd(this))) {
            MemoryDataSource(null, this).login(
                PreferenceStore.getUserEmail(this),
                PreferenceStore.getUserPwd(this),
                object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                    override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                        super.onSuccess(data)
                        App.todayViewModel.registerInfo.value = data
                        App.taskCreateViewModel.selectedCount.value = data.vip_expired
                        App.taskCreateViewModel.editMode.value = data.is_vip == 1
                        PreferenceStore.setUserId(this@MainActivity, data.user_id.toString())
                        PreferenceStore.setUserToken(this@MainActivity, data.token)
                        onComplete?.invoke()
                    }

                    override fun onFail(exception: BaseException) {
                        super.onFail(exception)
                        ToastUtils.showShort("获取用户信息失败")
                    }
                })
        } else {
            // Unlike the login path, this one also sets loginState to 1 and saves the returned
            // user id as the device id.
            MemoryDataSource(null, this).deviceRegister(object :
                BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                    super.onSuccess(data)
                    App.todayViewModel.registerInfo.value = data
                    App.taskCreateViewModel.loginState.value = 1
                    App.taskCreateViewModel.selectedCount.value = data.vip_expired
                    App.taskCreateViewModel.editMode.value = data.is_vip == 1
                    PreferenceStore.setUserId(this@MainActivity, data.user_id.toString())
                    PreferenceStore.setUserDeviceId(this@MainActivity, data.user_id.toString())
                    PreferenceStore.setUserToken(this@MainActivity, data.token)
                    onComplete?.invoke()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    ToastUtils.showShort("获取用户信息失败")
                }
            })
        }
    }

    fun switchFragment(fragmentTag: String) {
        // Reset all tab icons to their unselected state
        findViewById<ImageView>(R.id.img_today).setImageResource(R.mipmap.tab_today_idle)
        findViewById<ImageView>(R.id.img_calender).setImageResource(R.mipmap.tab_calendar_idle)
        findViewById<ImageView>(R.id.img_all_study).setImageResource(R.mipmap.tab_all_idle)
        findViewById<ImageView>(R.id.img_set).setImageResource(R.mipmap.tab_set_idle)
        // One transaction per switch: every fragment whose tag differs is hidden first, then the
        // target is added or shown. An unknown tag hides all fragments and leaves every icon idle.
        val transaction = fragmentMgr.beginTransaction()
        val fragmentList = fragmentMgr.fragments
        hideOtherFragments(fragmentList, transaction, fragmentTag)
        if ("TodayFragment" == fragmentTag) {
            // The first visit creates and adds the fragment under its tag; later visits find it by
            // that tag and only show it, so its state survives tab changes.
            var todayFragment = fragmentMgr.findFragmentByTag("TodayFragment") as TodayFragment?
            if (todayFragment == null) {
                todayFragment = TodayFragment()
                transaction.add(R.id.contentView, todayFragment, fragmentTag)
            } else transaction.show(todayFragment)
            findViewById<ImageView>(R.id.img_today).setImageResource(R.mipmap.tab_today_active)
        }
        if ("CalenderFragment" == fragmentTag) {
            var calenderFragment = fragmentMgr.findFragmentByTag("CalenderFragment") as CalenderFragment?
            if (calenderFragment == null) {
                calenderFragment = CalenderFragment()
                transaction.add(R.id.contentView, calenderFragment, fragmentTag)
            } else transaction.show(calenderFragment)
            findViewById<ImageView>(R.id.img_calender).setImageResource(R.mipmap.tab_calendar_active)
        }
        if ("AllStudyFragmentTAG" == fragmentTag) {
            // Stored and found under the tag "AllStudyFragmentTAG", which must match the string
            // the click handler passes.
            var newTaskFrag = fragmentMgr.findFragmentByTag("AllStudyFragmentTAG") as NewTaskAllActivity?
            if (newTaskFrag == null) {
                newTaskFrag = NewTaskAllActivity()
                transaction.add(R.id.contentView, newTaskFrag, fragmentTag)
            } else {
                transaction.show(newTaskFrag)
            }
            findViewById<ImageView>(R.id.img_all_study).setImageResource(R.mipmap.tab_all_active)
        }
        if ("SettingFragment" == fragmentTag) {
            var setFrag = fragmentMgr.findFragmentByTag("SettingFragment") as SettingFragment?
            if (setFrag == null) {
                setFrag = SettingFragment()
                transaction.add(R.id.contentView, setFrag, fragmentTag)
            } else transaction.show(setFrag)
            findViewById<ImageView>(R.id.img_set).setImageResource(R.mipmap.tab_set_active)
        }
        // Allows the commit after the activity state has been saved, as can happen when the switch
        // runs from an asynchronous login callback, instead of throwing IllegalStateException; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    fun hideOtherFragments(
        fragmentList: List<Fragment>?, transaction: FragmentTransaction, visibleTag: String?
    ) {
        // A null or empty list hides nothing. Fragments whose tag is null differ from visibleTag and are
        // hidden too.
        if (!(fragmentList == null || fragmentList.size == 0)) {
            for (frag in fragmentList) {
                if (visibleTag != frag.tag) {
                    transaction.hide(frag)
                }
            }
        }
    }

    /**
     * Today opens without checking registerInfo.
     */
    fun onTodayClick(activity: MainActivity, view: View) {
        activity.switchFragment("TodayFragment")
    }

    fun onCalenderClick(activity: MainActivity, view: View) {
        // The calendar needs registerInfo; when it is null the switch waits until loginOrRegister
        // succeeds and calls back.
        if (App.todayViewModel.registerInfo.value == null) {
            activity.loginOrRegister {
                activity.switchFragment("CalenderFragment")
                // The fragment is looked up at once but refreshed 200 ms later on the main thread,
                // giving the committed transaction time to run first; a null lookup makes the
                // refresh a no-op.
                val calenderFragment = fragmentMgr.findFragmentByTag("CalenderFragment") as CalenderFragment?
                findViewById<LinearLayout>(R.id.ll_calender).postDelayed({ refreshCalender(calenderFragment) }, 200)
            }
        } else {
            activity.switchFragment("CalenderFragment")
            val calenderFragment = fragmentMgr.findFragmentByTag("CalenderFragment") as CalenderFragment?
            findViewById<LinearLayout>(R.id.ll_calender).postDelayed({ refreshCalender(calenderFragment) }, 200)
        }
    }

    private fun refreshCalender(calenderFrag: CalenderFragment?) {
        // A null fragment skips the refresh silently.
        calenderFrag?.refreshCalendarState()
    }

    fun onAllStudyClick(activity: MainActivity, view: View) {
        // Same registerInfo gate as the calendar tab, without the delayed refresh.
        if (App.todayViewModel.registerInfo.value == null) {
            activity.loginOrRegister {
                activity.switchFragment("AllStudyFragmentTAG")
            }
        } else {
            activity.switchFragment("AllStudyFragmentTAG")
        }
    }

    /**
     * Settings, like Today, opens without checking registerInfo.
     */
    fun onSettingClick(activity: MainActivity, view: View) {
        activity.switchFragment("SettingFragment")
    }


}
