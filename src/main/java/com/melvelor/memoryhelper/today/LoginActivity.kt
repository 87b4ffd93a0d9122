/*
 * Runs the email-and-password sign-in screen. It prefills the form from saved preferences, builds
 * the tappable agreement line, and wires the login, forgot-password, register and privacy-row
 * controls. A login tap must pass three local gates before MemoryDataSource is called: the
 * agreement is ticked, the email is present and well-formed, and the password is non-empty. Only a
 * success callback changes state: it writes the returned account into the app-wide view models and
 * PreferenceStore, then closes the screen. The forgot-password path reuses the same email gates,
 * and the shared TaskCreateViewModel is taken from App in initViewModelAndData and handed to data
 * binding.
 */
package com.melvelor.memoryhelper.today

import android.content.DialogInterface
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
import app.util.AppLog
import app.preferences.PreferenceStore
import com.blankj.utilcode.util.ToastUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult.RegisterInfoResult
import github.leavesc.reactivehttp.exception.BaseException
import java.util.regex.Pattern

class LoginActivity : DataBindingActivity() {

    /**
     * Points at the app-wide App.taskCreateViewModel rather than a screen-owned instance, so
     * changes made here are seen by every other screen observing it. It is lateinit and must be
     * set before getDataBindingConfig reads it.
     */
    lateinit var taskCreateViewModel: TaskCreateViewModel

    /**
     * The checks run in a fixed order and each failure returns early, so the user sees one message
     * at a time and no request is sent until all of them pass.
     */
    private fun onLoginClick(view: View) {
        // The agreement checkbox gates everything. When it is unticked, a dialog explains why, and
        // its single button only dismisses it, leaving the form as it was.
        if (!findViewById<CheckBox>(R.id.cb_private).isChecked) {
            MessageDialog.MessageDialogBuilder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage("你需要同意用户协议和隐私政策才能使用记忆助手，如你不同意，很遗憾我们无法为你提供服务。\n\n请勾选底部用户协议和隐私政策后登录。")
                .setNegativeButton("确定") { dialog, which -> dismissDialog(dialog, which) }
                .create()
                .show()
            return
        }
        // An empty email gets its own message before the format check, so isValidEmail is only
        // reached with non-empty text.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_emial).text.toString())) {
            ToastUtils.showShort("请输入邮箱")
            return
        } else if (!isValidEmail(findViewById<EditText>(R.id.et_emial).text.toString())) {
            ToastUtils.showShort("邮箱格式有误")
            return
        }

        // Only emptiness is checked for the password here; length and character rules are left to
        // the server's answer.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_pwd).text.toString())) {
            ToastUtils.showShort("请输入6~16位数字、字母或字符")
            return
        }
        // The email and password are read from the fields again at send time, so the request
        // carries exactly what passed the checks above.
        MemoryDataSource(null, baseContext).login(
            findViewById<EditText>(R.id.et_emial).text.toString(),
            findViewById<EditText>(R.id.et_pwd).text.toString(),
            object : BaseDataSource.PanelRequestCallback<RegisterInfoResult> {
                override fun onStart() {
                    super.onStart()
                }

                // Called when the request succeeds without a body. The server's message string is
                // shown as a toast and nothing is stored.
                override fun onSuccessNull(s: String?) {
                    super.onSuccessNull(s)
                    AppLog.debug("TTTTT", "deviceRegister onSuccessNull " + s)
                    ToastUtils.showShort(s)
                }

                override fun onSuccess(data: RegisterInfoResult) {
                    super.onSuccess(data)
                    AppLog.debug("TTTTT", "deviceRegister onSuccess = " + data)

                    // Publishing the result through the shared view models lets other screens
                    // update without being restarted.
                    App.todayViewModel.registerInfo.value = data
                    // selectedCount is given vip_expired as it stands. editMode becomes true only
                    // when is_vip equals 1; any other value, such as 0 or 2, gives false.
                    App.taskCreateViewModel.selectedCount.value = data.vip_expired
                    App.taskCreateViewModel.editMode.value =
                        if (data.is_vip == 1) true else false

                    // The email saved here is the one typed, and initViews reads it back to
                    // prefill the field on the next visit.
                    PreferenceStore.setUserId(this@LoginActivity, data.user_id.toString())
                    PreferenceStore.setUserToken(this@LoginActivity, data.token)
                    PreferenceStore.setUserEmail(
                        this@LoginActivity,
                        findViewById<EditText>(R.id.et_emial).text.toString()
                    )
                    PreferenceStore.setUserPwd(
                        this@LoginActivity,
                        findViewById<EditText>(R.id.et_pwd).text.toString()
                    )
                    // Clearing the last curve and category in both preferences and the view model
                    // keeps a previous account's selections from carrying over to this one.
                    PreferenceStore.setLastCurve(this@LoginActivity, "")
                    PreferenceStore.setLastCategory(this@LoginActivity, "")
                    App.taskCreateViewModel.selectedCategory.value = null
                    App.taskCreateViewModel.selectedCurve.value = null


                    // Bumping reloadEvent signals its observers to refresh, for example 2 becomes
                    // 3. If the value is null, plus is skipped and null is written back, so
                    // observers see no count.
                    App.taskCreateViewModel.reloadEvent.value =
                        App.taskCreateViewModel.reloadEvent.value?.plus(1)
                    // loginState is set to -1 just before finish, so observers read the new state
                    // as this screen closes.
                    App.taskCreateViewModel.loginState.value = -1
                    finish()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "deviceRegister onFail = " + exception)
                    // A failure always shows the same generic toast, whatever the exception holds;
                    // the exception itself only reaches the debug log.
                    ToastUtils.showShort("登录失败")
                }
            })
    }

    /**
     * Sends a password-reset request for the typed email after the same empty and format checks as
     * login. Neither a password nor the agreement tick is needed here.
     */
    private fun onForgetPasswordClick(view: View) {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_emial).text.toString())) {
            ToastUtils.showShort("请输入邮箱")
            return
        } else if (!isValidEmail(findViewById<EditText>(R.id.et_emial).text.toString())) {
            ToastUtils.showShort("邮箱格式有误")
            return
        }

        MemoryDataSource(null, this).forgetPWD(
            findViewById<EditText>(R.id.et_emial).text.toString(),
            object : BaseDataSource.PanelRequestCallback<Any> {
                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccessNull(s: String?) {
                    super.onSuccessNull(s)
                    AppLog.debug("TTTTT", "forgetPWD onSuccessNull")
                    ToastUtils.showShort(s)
                }

                // A success with data does nothing visible; only the null-body path shows the
                // server's message.
                override fun onSuccess(data: Any) {
                    super.onSuccess(data)

                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug("TTTTT", "forgetPWD exception = " + exception)

                    ToastUtils.showShort("发送邮件失败")
                }
            })
    }

    /**
     * Calling finish after starting registration removes this screen from the back stack, so
     * backing out of registration does not return here.
     */
    private fun onRegisterClick(view: View) {
        startActivity(Intent(this@LoginActivity, RegistActivity::class.java))
        finish()
    }

    /**
     * Must run after the layout is in place, since every step looks views up by id.
     */
    fun initViews() {
        val email = PreferenceStore.getUserEmail(this)
        if (!TextUtils.isEmpty(email)) {
            findViewById<EditText>(R.id.et_emial).setText(email)
        }

        // The span offsets below are character indices into this text. The first bracketed title
        // spans 6 to 12, and the second runs from 13 to the end at 19, so changing the text means
        // recomputing them.
        val spannableStringBuilder = SpannableStringBuilder("已阅读并同意《用户协议》和《隐私政策》")
        val clickableSpan1 = object : ClickableSpan() {

            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        WebViewActivity::class.java
                    ).putExtra("url", "https://api.service.example/page/policy").putExtra("title", "使用条款")
                )
            }
        }
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        WebViewActivity::class.java
                    ).putExtra("url", "https://api.service.example/page/private1").putExtra("title", "隐私协议")
                )
            }
        }
        // Two separate color spans are needed because one span object can be attached to only a
        // single range.
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#5540BB"))
        val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#5540BB"))
        spannableStringBuilder.setSpan(clickableSpan1, 6, 6 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            clickableSpan,
            13,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(foregroundColorSpan, 6, 6 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            foregroundColorSpan1,
            13,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what makes ClickableSpan taps fire; without it the titles would be
        // colored but inert. The transparent highlight hides the tap flash.
        findViewById<TextView>(R.id.tv_xieyi).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_xieyi).text = spannableStringBuilder
        findViewById<TextView>(R.id.tv_xieyi).highlightColor = Color.TRANSPARENT

        findViewById<LinearLayout>(R.id.ll_login_login).setOnClickListener(this@LoginActivity::onLoginClick)
        findViewById<TextView>(R.id.tv_forget_login).setOnClickListener(this@LoginActivity::onForgetPasswordClick)
        findViewById<TextView>(R.id.tv_create_login).setOnClickListener(this@LoginActivity::onRegisterClick)
        findViewById<RelativeLayout>(R.id.rl_private).setOnClickListener(this@LoginActivity::onPrivacyRowClick)

        // SRC_IN replaces the drawable's colors with the tint while keeping its shape. If
        // getDrawable returns null, tinting is skipped and null is assigned as the button
        // drawable.
        val tintColor = "#5540BB"
        val checkDrawable = ContextCompat.getDrawable(this@LoginActivity, R.mipmap.img_check)
        checkDrawable?.setColorFilter(Color.parseColor(tintColor), PorterDuff.Mode.SRC_IN)
        findViewById<CheckBox>(R.id.cb_private).buttonDrawable = checkDrawable
    }

    /**
     * initViews has to follow super.onCreate so its lookups find the inflated views. The title and
     * right icon are set afterwards and override whatever the layout holds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        findViewById<TextView>(R.id.tv_title).text = "账户登录"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE

    }

    fun isValidEmail(str: String?): Boolean {
        if (str == null || str.length < 1 || str.length > 256) return false
        val p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * Binds the shared view model as vm and a left-click handler that closes the screen. Reading
     * taskCreateViewModel here throws if initViewModelAndData has not run yet.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_login_layout, BR.vm, taskCreateViewModel).addBindingParam(
            BR.leftClick,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * performClick toggles the checkbox as a direct tap would, so tapping anywhere on the row
     * ticks or unticks it.
     */
    private fun onPrivacyRowClick(view: View) {
        findViewById<CheckBox>(R.id.cb_private).performClick()
    }
}
