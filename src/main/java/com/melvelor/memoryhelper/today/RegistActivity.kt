/*
 * Runs the email registration screen. It builds the tappable agreement text and checks the consent
 * box, the email and the password. It then sends them to MemoryDataSource.register. On success it
 * stores the reply in PreferenceStore and the shared App view models, clears the saved curve and
 * category choices, signals a task reload and closes the screen. The view model must be assigned
 * in initViewModelAndData before getDataBindingConfig reads it. All view lookups in
 * initAgreementText happen after super.onCreate in onCreate.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import binding.DataBindingConfig
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import app.util.AppLog
import com.blankj.utilcode.util.ToastUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import github.leavesc.reactivehttp.exception.BaseException
import java.util.regex.Pattern

class RegistActivity : DataBindingActivity() {

    lateinit var taskCreateViewModel: TaskCreateViewModel

    /**
     * Binds the register layout to the shared task view model and makes the left title button
     * close the screen; reading the lateinit field here throws if initViewModelAndData has not run
     * yet.
     */
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.activity_register_layout, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
            override fun onClick(view: View?) {
                this@RegistActivity.finish()
            }
        })

    override fun initViewModelAndData() {
        // Uses the app-wide instance, so selection changes made here are seen by every screen that
        // reads App.taskCreateViewModel.
        taskCreateViewModel = App.taskCreateViewModel
    }

    /**
     * Besides the agreement text, this also wires the register button, the login link and the
     * consent row, and tints the check box. Call it once, after the views exist.
     */
    fun initAgreementText() {
        val spannableString = SpannableStringBuilder("已阅读并同意《用户协议》和《隐私政策》")
        var userProtocolClickListener: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity( 
                    Intent(this@RegistActivity, WebViewActivity::class.java)
                        .putExtra("url", "https://api.service.example/page/policy")
                        .putExtra("title", "使用条款"))
            }
        }
        var privacyProtocolClickListener: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(
                    Intent(this@RegistActivity, WebViewActivity::class.java)
                        .putExtra("url", "https://api.service.example/page/private1")
                        .putExtra("title", "隐私协议"))
            }
        }
        var cspan01 = ForegroundColorSpan(Color.parseColor("#5540BB"))
        var cspan02 = ForegroundColorSpan(Color.parseColor("#5540BB"))


        // Offsets count characters of the literal: 6 to 11 are the first bracketed title, so the
        // exclusive end is 12, and 13 to the length (19) covers the second. Changing the text
        // means recomputing these.
        spannableString.setSpan(userProtocolClickListener, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacyProtocolClickListener, 13, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(cspan01, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//设置点击的全部区域颜色
        spannableString.setSpan(cspan02, 13, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//设置点击的全部区域颜色
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        findViewById<TextView>(R.id.tv_xieyi_register).movementMethod = LinkMovementMethod.getInstance()//设置TextView文本可点击
        findViewById<TextView>(R.id.tv_xieyi_register).text = spannableString //显示文本
        findViewById<TextView>(R.id.tv_xieyi_register).highlightColor = Color.TRANSPARENT //为了让点击后不出现背景色


        findViewById<LinearLayout>(R.id.ll_login_regist).setOnClickListener {
            // The checks run in this order and each one stops at its first failure: consent, empty
            // email, email format, then empty password.
            if (findViewById<CheckBox>(R.id.cb_private).isChecked == false) {
                MessageDialog.MessageDialogBuilder(this@RegistActivity).setTitle("用户协议和隐私政策")
                    .setMessage("你需要同意用户协议和隐私政策才能使用记忆助手，如你不同意，很遗憾我们无法为你提供服务。\n\n请勾选底部用户协议和隐私政策后登录。")
                    .setNegativeButton("确定") { dialogInterface, i -> dialogInterface.dismiss() }
                    .create().show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_emial).text.toString().trim())) {
                ToastUtils.showShort("请输入邮箱")
                return@setOnClickListener
            }
            if (!isEmailValid(findViewById<EditText>(R.id.et_emial).text.toString().trim())) {
                ToastUtils.showShort("邮箱格式有误")
                return@setOnClickListener
            }
            // The password is only checked for emptiness and, unlike the email, it is not trimmed.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_pwd).text.toString())) {
                ToastUtils.showShort("请输入6~16位数字、字母或字符")
                return@setOnClickListener
            }

            val requestDataSource = MemoryDataSource(null, baseContext)
            requestDataSource.register(
                findViewById<EditText>(R.id.et_emial).text.toString().trim(),
                findViewById<EditText>(R.id.et_pwd).text.toString(),
                object : BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                    override fun onSuccessNull(errorMsg: String?) {
                        super.onSuccessNull(errorMsg)
                        ToastUtils.showShort(errorMsg)
                    }

                    override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                        super.onSuccess(data)
                        AppLog.debug("TTTTT", "register onSuccess = $data")
                        App.todayViewModel.registerInfo.value = data
                        PreferenceStore.setUserId(this@RegistActivity, data.user_id.toString())
                        PreferenceStore.setUserToken(this@RegistActivity, data.token)

                        // The email is stored as typed, untrimmed, while the request used the
                        // trimmed value.
                        PreferenceStore.setUserEmail(this@RegistActivity, findViewById<EditText>(R.id.et_emial).text.toString())
                        PreferenceStore.setUserPwd(this@RegistActivity, findViewById<EditText>(R.id.et_pwd).text.toString())

                        // Clearing the last curve and category here, and the selections below,
                        // stops the new account from starting with the previous choices.
                        PreferenceStore.setLastCurve(this@RegistActivity, "")
                        PreferenceStore.setLastCategory(this@RegistActivity, "")

                        App.taskCreateViewModel.selectedCategory.value = null
                        App.taskCreateViewModel.selectedCurve.value = null
                        // Bumps the counter to trigger a reload; if the current value is null,
                        // ?.plus yields null and that is what gets assigned.
                        App.taskCreateViewModel.reloadEvent.value =
                            App.taskCreateViewModel.reloadEvent.value?.plus(1)

                        // The screen closes only on success; on failure the form stays filled so
                        // the user can try again.
                        this@RegistActivity.finish()
                    }

                    override fun onFail(exception: BaseException) {
                        super.onFail(exception)
                        AppLog.debug("TTTTT", "register onFail = $exception")
                        ToastUtils.showShort("注册失败")
                    }
                }
            )
        }
        findViewById<TextView>(R.id.tv_has_regist).setOnClickListener {
            startActivity(Intent(this@RegistActivity, LoginActivity::class.java))
            // Finishing keeps the register screen off the back stack once the login screen opens.
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_private).setOnClickListener {
            // Tapping anywhere on the consent row toggles the box through the box's own click
            // handling.
            findViewById<CheckBox>(R.id.cb_private).performClick()
        }
        val drawable = ContextCompat.getDrawable(this, R.drawable.selector_privacy_check)
        // SRC_IN keeps the drawable's shape but replaces its colour with the tint.
        drawable?.setColorFilter(Color.parseColor("#5540BB"), PorterDuff.Mode.SRC_IN)
        findViewById<CheckBox>(R.id.cb_private).setButtonDrawable(drawable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAgreementText()
        findViewById<TextView>(R.id.tv_title).text = "邮箱注册"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
    }

    fun isEmailValid(value: String?): Boolean {
        val mailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"
        return if (value != null && value.length >= 1 && value.length <= 256) {
            val pattern = Pattern.compile(mailPattern)
            pattern.matcher(value).matches()
        } else {
            false
        }
    }
}
