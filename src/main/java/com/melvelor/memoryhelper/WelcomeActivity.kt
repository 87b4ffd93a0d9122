/*
 * Runs the app's first screen. It drops out at once unless it is the root of its task, and it asks
 * for agreement to the user terms and privacy policy until that agreement is stored. Then it signs
 * in: with the stored email and password when both are present, and by device registration
 * otherwise. Either success fills shared view-model state on App and stores the user id and token,
 * then hands off to MainActivity after a one-second pause. A failed request shows a retry dialog
 * that runs the whole sign-in choice again.
 */
package com.melvelor.memoryhelper

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import app.util.AppLog
import app.util.StatusBarUtils

import binding.DataBindingConfig

import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.today.WebViewActivity

import github.leavesc.reactivehttp.base.BaseReactiveViewModel
import github.leavesc.reactivehttp.exception.BaseException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity : DataBindingActivity() {

    /**
     * Reads the lateinit viewModel, so initViewModelAndData must have run before this is called,
     * or the read throws.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_welcome, BR.vm, viewModel)
    }

    /**
     * Holds the plain base view model, bound to the layout's vm variable; no screen-specific state
     * lives in it.
     */
    lateinit var viewModel: BaseReactiveViewModel

    override fun initViewModelAndData() {
        viewModel = getViewModel(BaseReactiveViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparentStatusBar(this)
        AppLog.debug("TTTTT", "启动 WelcomeActivity 成功")
        // A second launch into an existing task finishes this copy at once, so sign-in and the
        // hand-off to MainActivity never run twice.
        if (!this.isTaskRoot) {
            finish()
            return
        }
        // The stored agreement flag gates the consent dialog; once the user accepts, later
        // launches go straight to loginOrRegister.
        if (!PreferenceStore.getPrivateAgree(this)) {
            val spanString = SpannableStringBuilder("你需要同意用户协议和隐私政策才能使用记忆助手，如你不同意，很遗憾我们无法为你提供服务。可以阅读完整版本记忆助手《用户协议》和《隐私政策》来了解详细信息。")
            val clickableSpanOne = object : ClickableSpan() {
                override fun onClick(view: View) {
                    startActivity(
                            Intent(
                                    this@WelcomeActivity,
                                    WebViewActivity::class.java
                            )
                                    .putExtra(
                                            "url",
                                            "https://api.vendor.example/page/policy"
                                    )
                                    .putExtra("title", "使用条款")
                    )
                }
            }
            val clickableSpanTwo = object : ClickableSpan() {
                override fun onClick(view: View) {
                    startActivity(
                            Intent(
                                    this@WelcomeActivity,
                                    WebViewActivity::class.java
                            )
                                    .putExtra(
                                            "url",
                                            "https://api.vendor.example/page/private1"
                                    )
                                    .putExtra("title", "隐私协议")
                    )
                }
            }
            val fc1 = ForegroundColorSpan(Color.parseColor("#5540BB"))
            val fc2 = ForegroundColorSpan(Color.parseColor("#5540BB"))
            // The offsets are character indexes into the message: 55 to 61 covers 《用户协议》 and 62 to
            // 68 covers 《隐私政策》, end exclusive. Any edit to the text before or inside those titles
            // shifts them, so these four ranges must be recounted.
            spanString.setSpan(clickableSpanOne, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(clickableSpanTwo, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(fc1, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(fc2, 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The dialog cannot be cancelled, so one of its two buttons is the only way forward.
            MessageDialog.MessageDialogBuilder(this)
                    .setCancelable(false)
                    .setTitle("用户协议和隐私政策")
                    .setMessage(spanString)
                    .setNegativeButton("不同意并退出") { dialog, _ ->
                        dialog.dismiss()
                        // Declining stores nothing, so the same dialog appears on the next launch.
                        finish()
                    }
                    .setPositiveButton("同意") { dialog, _ ->
                        PreferenceStore.setPrivateAgree(this, true)
                        // The flag is saved before sign-in starts, so it stays true even if the
                        // request later fails and the activity is left.
                        loginOrRegister()
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        } else {
            loginOrRegister()
        }
    }

    fun loginOrRegister() {

        // Both stored credentials must be non-empty to take the login path; if either is missing,
        // the device registration below runs instead.
        if (!TextUtils.isEmpty(PreferenceStore.getUserEmail(this)) &&
                !TextUtils.isEmpty(PreferenceStore.getUserPwd(this))) {

            AppLog.debug("TTTTT","loginloginlogin")
            var userDataSource = MemoryDataSource(null, this@WelcomeActivity.baseContext)
            userDataSource.login(PreferenceStore.getUserEmail(this), PreferenceStore.getUserPwd(this),
                    object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                        override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                            super.onSuccess(data)
                            AppLog.debug("TTTTT", "deviceRegister onSuccess = $data")
                            // These App-wide view models are written here, before MainActivity
                            // opens, so that its screens can read the sign-in result: the
                            // vip_expired value goes to selectedCount, and editMode is true only
                            // when is_vip equals 1.
                            App.todayViewModel.registerInfo.value = data
                            App.taskCreateViewModel.selectedCount.value = data.vip_expired
                            App.taskCreateViewModel.editMode.value = data.is_vip == 1
                            PreferenceStore.setUserId(this@WelcomeActivity, data.user_id.toString())
                            // The id and token are stored before jumpToMain, so they are already
                            // saved when the next screen starts.
                            PreferenceStore.setUserToken(this@WelcomeActivity, data.token)
                            jumpToMain()
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            AppLog.debug("TTTTT", "deviceRegister onFail = $exception")
                            // 如果获取数据错误，询问是否刷新
                            MessageDialog.MessageDialogBuilder(this@WelcomeActivity)
                                    .setTitle("提示")
                                    .setMessage("登陆失败，请检查网络后刷新。")
                                    .setCancelable(false)
                                    .setPositiveButton("刷新") { dialog, _ ->
                                        dialog.dismiss()
                                        // Retrying calls loginOrRegister again, which re-reads the
                                        // stored credentials and may switch between login and
                                        // device registration. The dialog offers no way out other
                                        // than this retry.
                                        loginOrRegister()
                                    }
                                    .create()
                                    .show()
                        }
                    }
            )
        } else {
            AppLog.debug("TTTTT","deviceRegisterdeviceRegisterdeviceRegister")
            var userDataSource = MemoryDataSource(null, this@WelcomeActivity.baseContext)
            userDataSource.deviceRegister(object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "deviceRegister onSuccess = $data")
                    App.todayViewModel.registerInfo.value = data
                    // Only this registration path sets loginState, to 1; the login path above
                    // leaves it untouched.
                    App.taskCreateViewModel.loginState.value = 1
                    App.taskCreateViewModel.selectedCount.value = data.vip_expired
                    App.taskCreateViewModel.editMode.value = data.is_vip == 1
                    PreferenceStore.setUserId(this@WelcomeActivity, data.user_id.toString())
                    // The returned user id is stored both as the user id and as the device id.
                    PreferenceStore.setUserDeviceId(this@WelcomeActivity, data.user_id.toString())
                    PreferenceStore.setUserToken(this@WelcomeActivity, data.token)
                    jumpToMain()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "deviceRegister onFail = $exception")
                    // 如果获取数据错误，询问是否刷新
                    MessageDialog.MessageDialogBuilder(this@WelcomeActivity)
                            .setTitle("提示")
                            .setMessage("登陆失败，请检查网络后刷新。")
                            .setCancelable(false)
                            .setPositiveButton("刷新") { dialog, _ ->
                                dialog.dismiss()
                                loginOrRegister()
                            }
                            .create()
                            .show()
                }
            })
        }
    }

    fun jumpToMain() {
        // The init call is skipped when App.instance is null.
        App.instance?.initUMengAsync()
        // Runs on GlobalScope, so the coroutine is not cancelled when this activity is destroyed;
        // the check below is what stops a late hand-off.
        GlobalScope.launch {
            // The one-second pause keeps the welcome screen visible before MainActivity replaces
            // it.
            delay(1000)
            // A welcome screen the user has left opens nothing.
            if (isFinishing || isDestroyed) return@launch
            val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Zero resource ids for both the enter and exit animations make this a custom
            // transition with no animation resources.
            val compat = ActivityOptions.makeCustomAnimation(this@WelcomeActivity, 0, 0)
            startActivity(intent, compat.toBundle())
            finish()
        }
    }
}
