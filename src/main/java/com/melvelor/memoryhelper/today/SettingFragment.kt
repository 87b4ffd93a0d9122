/*
 * Runs the settings screen: an account header, a membership card and rows that open other screens
 * or run account actions. Its state lives in view models held on App. registerInfo drives the
 * email, avatar and logout row through updateUserInfo, while taskCreateViewModel.editMode together
 * with selectedCount drives the membership card through updateVipInfo. Logging out calls logout,
 * then deviceRegister, then writes the new identity into PreferenceStore and resets several
 * taskCreateViewModel values before opening LoginActivity. The avatar choice is kept in
 * PreferenceStore as "man" or "woman" and read back whenever the header is redrawn.
 */
package com.melvelor.memoryhelper.today

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.MainActivity
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingFragment
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.QQGroupResult
import com.melvelor.memoryhelper.today.recycling.RecyclingActivity
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import github.leavesc.reactivehttp.exception.BaseException
import app.preferences.PreferenceStore
import app.util.AppLog
import java.text.SimpleDateFormat
import java.util.Date

class SettingFragment : DataBindingFragment() {

    /**
     * The app-wide TodayViewModel taken from App rather than created for this fragment, so its
     * registerInfo is the same object every other screen reads through App.todayViewModel.
     */
    private lateinit var viewModel: TodayViewModel
    /**
     * Built in onViewCreated. Only the QQ-group row uses it: it is shown before the request and
     * dismissed in each of that request's three callbacks.
     */
    private lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder

    /**
     * Binds fragment_setting with viewModel as vm, so initViewModel must have run first or reading
     * the lateinit viewModel throws UninitializedPropertyAccessException. The rightClick listener
     * has an empty body, and iv_right is hidden in onViewCreated.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_setting, BR.vm, viewModel)
            .addBindingParam(BR.rightClick, object : View.OnClickListener {
                override fun onClick(v: View?) {

                }
            })
    }

    /**
     * Assigns the shared instance directly, with no ViewModelProvider involved, so the value lives
     * as long as App holds it rather than as long as this fragment.
     */
    override fun initViewModel() {
        viewModel = App.todayViewModel
    }


    /**
     * Sets the title bar, paints the account header once from the current registerInfo, registers
     * both observers, then wires every row's click handler. All lookups go through requireView(),
     * which throws if the view does not exist at the time of the call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_left).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_title).text = "设置"
        requireView().findViewById<ImageView>(R.id.iv_right).visibility = View.GONE

        // Same three-way rule as updateUserInfo: no registration, or one with an empty email,
        // shows the login placeholder and default avatar and hides logout. A non-empty email shows
        // the address, an avatar chosen from the stored sex, and the logout row.
        val registerInfo = App.todayViewModel.registerInfo.value
        if (registerInfo == null) {
            requireView().findViewById<TextView>(R.id.tv_setting_mail).text = "登录或注册"
            requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                .setImageResource(R.mipmap.ic_avatar_default)
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).visibility =
                View.GONE
        } else {
            if (!TextUtils.isEmpty(registerInfo.email)) {
                requireView().findViewById<TextView>(R.id.tv_setting_mail).text =
                    registerInfo.email
                // Only the stored value "man" gives the male avatar; "woman", any other value or
                // nothing stored all give the female avatar.
                if (TextUtils.equals(PreferenceStore.getUserSex(mActivity), "man")) {
                    requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                        .setImageResource(R.mipmap.ic_avatar_man)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                        .setImageResource(R.mipmap.ic_avatar_woman)
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_setting_mail).text = "登录或注册"
                requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                    .setImageResource(R.mipmap.ic_avatar_default)
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).visibility =
                    View.GONE

            }
        }

        // The observers are bound to the fragment view's lifecycle, so they end with the view.
        App.todayViewModel.registerInfo.observe(
            viewLifecycleOwner,
            Observer<MemoryRegisterResult.RegisterInfoResult?> {
                // LiveData hands an observer the latest value when it becomes active, so this also
                // repaints the header with the current registerInfo, not only on later changes.
                updateUserInfo(it)
            })

        // 监听vip变化 加载设置里的VIP权益
        App.taskCreateViewModel.editMode.observe(
            viewLifecycleOwner,
            Observer<Boolean?> {
                // updateVipInfo reads selectedCount for the expiry, so any writer must set
                // selectedCount before editMode for the card to show the new date.
                updateVipInfo(it)
            })

        progressDialog = LoadingDialog.LoadingDialogBuilder(mActivity)

        requireView().findViewById<TextView>(R.id.tv_setting_mail).setOnClickListener {
            // Opens LoginActivity only while the text is the login placeholder written by the
            // header logic; once an address is shown, tapping it does nothing.
            if (TextUtils.equals(
                    requireView().findViewById<TextView>(R.id.tv_setting_mail).text.toString(),
                    "登录或注册"
                )
            ) {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_change_env).visibility = View.GONE
        // Tapping the avatar opens the choice dialog; onSelectMan or onSelectWoman then updates
        // the image and saves the choice.
        requireView().findViewById<ImageView>(R.id.iv_setting_photo).setOnClickListener {
            showSexDialog()
        }
        // The category and curve screens are both opened with the extra "from" set to 1.
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_type).setOnClickListener {
            startActivity(Intent(mActivity, CategoryActivity::class.java).putExtra("from", 1))
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_line).setOnClickListener {
            startActivity(Intent(mActivity, CurveListActivity::class.java).putExtra("from", 1))
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_huishou).setOnClickListener {
            startActivity(Intent(mActivity, RecyclingActivity::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_like_setting).setOnClickListener {
            startActivity(Intent(mActivity, LikeSettingActivity::class.java))
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_help).setOnClickListener {
            startActivity(Intent(mActivity, HelpActivity::class.java))
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_about).setOnClickListener {
            startActivity(Intent(mActivity, AboutUsActivity::class.java))
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_vip_tips).setOnClickListener {
            onVipClick()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_join_qq).setOnClickListener {
            // Shown before the request starts. Each callback below dismisses it first, so it
            // cannot stay on screen whichever way the request ends.
            progressDialog.show()
            MemoryDataSource(null, mActivity).getQQGroup(object :
                BaseDataSource.PanelRequestCallback<QQGroupResult.QQContent> {
                // The group's name fills the message, and its qq field is passed to openQq only
                // when the user confirms.
                override fun onSuccess(qqContent: QQGroupResult.QQContent) {
                    super.onSuccess(qqContent)
                    progressDialog.dismiss()
                    AppLog.debug("TTTTT", "onSuccess getQQGroup = $qqContent  name = ${qqContent.name}")
                    MessageDialog.MessageDialogBuilder(mActivity)
                        .setMessage("加入QQ群：${qqContent.name}，与伙伴们交流和讨论更多关于记忆的问题，也可获得更多资讯与帮助。")
                        .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                        .setPositiveButton("加入", DialogInterface.OnClickListener { dialog, which ->
                            openQq(qqContent.qq)
                            dialog.dismiss()
                        }).create().show()
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    progressDialog.dismiss()
                    ToastUtils.showShort("获取qq群失败")
                    AppLog.debug("TTTTT", "getQQGroup onFail = $exception")
                }

                // A reply with no payload is handled the same way as a failure, since there is no
                // group to show.
                override fun onSuccessNull(message: String?) {
                    super.onSuccessNull(message)
                    progressDialog.dismiss()
                    ToastUtils.showShort("获取qq群失败")
                    AppLog.debug("TTTTT", "getQQGroup onSuccessNull ")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting_feedback).setOnClickListener {
            // The feedback dialog has a single button, which only closes it.
            MessageDialog.MessageDialogBuilder(mActivity)
                .setMessage("邮箱：feedback@mail.example")
                .setNegativeButton(
                    "确定",
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }).create()
                .show()
        }


        requireView().findViewById<RelativeLayout>(R.id.rl_setting_star).setOnClickListener {
            openMarket()
        }


        // Logout asks for confirmation and then needs a registerInfo to know whose session to end;
        // both branches below finish by re-registering the device.
        requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).setOnClickListener {
            MessageDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示")
                .setMessage("确定要退出登录吗？")
                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                .setPositiveButton("退出", DialogInterface.OnClickListener { dialog, _ ->
                    val registerInfo =
                        App.todayViewModel.registerInfo.value
                    // With no registration yet, MainActivity.loginOrRegister is asked to obtain
                    // one and the logout continues in its callback. If mActivity is not a
                    // MainActivity, the as? cast yields null and no request is made.
                    if (registerInfo == null) {
                        (mActivity as? MainActivity)?.loginOrRegister {
                            val registerInfo1 =
                                App.todayViewModel.registerInfo.value
                            // registerInfo is read again inside the callback, because only then
                            // can loginOrRegister have filled it; if it is still null, a toast is
                            // shown and the dialog closes.
                            if (registerInfo1 != null) {
                                MemoryDataSource(null, mActivity).logout(
                                    registerInfo1.email,
                                    registerInfo1.user_id.toString(),
                                    object : BaseDataSource.PanelRequestCallback<Any> {
                                        override fun onFail(exception: BaseException) {
                                            super.onFail(exception)
                                            ToastUtils.showShort("退出登录失败")
                                        }

                                        // The logout request carries no payload, so this is its
                                        // success path.
                                        override fun onSuccessNull(message: String?) {
                                            super.onSuccessNull(message)
                                            // Once the session has ended, deviceRegister returns a
                                            // new registration whose id and token replace the old
                                            // ones in the steps below.
                                            MemoryDataSource(null, mActivity).deviceRegister(object :
                                                BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                                                override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                                                    super.onSuccess(data)
                                                    App.todayViewModel.registerInfo.value =
                                                        data
                                                    // The user id and the device id both receive
                                                    // data.user_id, while the password, last curve and
                                                    // last category are cleared to empty strings.
                                                    PreferenceStore.setUserId(
                                                        mActivity,
                                                        data.user_id.toString()
                                                    )
                                                    PreferenceStore.setUserDeviceId(
                                                        mActivity,
                                                        data.user_id.toString()
                                                    )
                                                    PreferenceStore.setUserToken(
                                                        mActivity,
                                                        data.token
                                                    )
                                                    PreferenceStore.setUserPwd(mActivity, "")
                                                    PreferenceStore.setLastCurve(mActivity, "")
                                                    PreferenceStore.setLastCategory(mActivity, "")
                                                    App.taskCreateViewModel.email
                                                        .value = null
                                                    App.taskCreateViewModel.pwd
                                                        .value = null
                                                    // view can be null here because the reply may arrive
                                                    // after onDestroyView; the ?. calls then skip the
                                                    // repaint. Setting registerInfo above also reaches
                                                    // updateUserInfo through the observer while the view
                                                    // is alive.
                                                    view?.findViewById<TextView>(R.id.tv_setting_mail)?.text =
                                                        "登录或注册"
                                                    view?.findViewById<ImageView>(R.id.iv_setting_photo)
                                                        ?.setImageResource(R.mipmap.ic_avatar_default)
                                                    view?.findViewById<RelativeLayout>(R.id.rl_setting_logout)?.visibility =
                                                        View.GONE
                                                    // Increments the counter so its observers get a new
                                                    // value, for example 3 becomes 4; a null counter
                                                    // stays null.
                                                    App.taskCreateViewModel.reloadEvent
                                                        .value =
                                                        App.taskCreateViewModel.reloadEvent
                                                            .value?.plus(1)
                                                    App.taskCreateViewModel.loginState
                                                        .value = 1
                                                    // The list is emptied in place. setValue is not
                                                    // called, so categoryList's observers are not
                                                    // notified, but anyone holding this same list object
                                                    // sees it empty. The cast requires the list to be
                                                    // mutable.
                                                    val categoryList =
                                                        App.taskCreateViewModel.categoryList.value
                                                    if (categoryList != null) {
                                                        (categoryList as MutableList<*>).clear()
                                                    }
                                                    App.taskCreateViewModel.memoryTaskId
                                                        .value = null
                                                    // selectedCount takes vip_expired and is set before
                                                    // editMode, whose observer updateVipInfo reads it;
                                                    // swapping these two steps would show the old
                                                    // expiry.
                                                    App.taskCreateViewModel.selectedCount
                                                        .value = data.vip_expired
                                                    App.taskCreateViewModel.editMode
                                                        .value =
                                                        data.is_vip == 1
                                                    // isAdded guards startActivity, which throws
                                                    // IllegalStateException when the fragment is no
                                                    // longer attached to an activity.
                                                    if (isAdded) startActivity(
                                                        Intent(
                                                            mActivity,
                                                            LoginActivity::class.java
                                                        )
                                                    )
                                                    dialog.dismiss()
                                                }

                                                // If re-registration fails, the dialog closes but
                                                // none of the values above are changed.
                                                override fun onFail(exception: BaseException) {
                                                    super.onFail(exception)
                                                    dialog.dismiss()
                                                }
                                            })
                                        }
                                    })
                            } else {
                                ToastUtils.showShort("用户信息获取失败，请重试")
                                dialog.dismiss()
                            }
                        }
                        return@OnClickListener
                    }
                    // Path for an existing registration: it runs the same logout and
                    // re-registration sequence, reading email and user_id straight from
                    // registerInfo, which the check above found non-null.
                    MemoryDataSource(null, mActivity).logout(
                        App.todayViewModel.registerInfo.value!!.email,
                        App.todayViewModel.registerInfo.value!!.user_id.toString(),
                        object : BaseDataSource.PanelRequestCallback<Any> {
                            // A failed logout only shows a toast; the confirmation dialog stays
                            // open and all state is unchanged.
                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                ToastUtils.showShort("退出登录失败")
                            }

                            override fun onSuccessNull(message: String?) {
                                super.onSuccessNull(message)
                                // These reset steps repeat the callback path above step for step,
                                // so a change to either copy has to be made in both.
                                MemoryDataSource(null, mActivity).deviceRegister(object :
                                    BaseDataSource.PanelRequestCallback<MemoryRegisterResult.RegisterInfoResult> {
                                    override fun onSuccess(data: MemoryRegisterResult.RegisterInfoResult) {
                                        super.onSuccess(data)
                                        App.todayViewModel.registerInfo.value =
                                            data
                                        PreferenceStore.setUserId(mActivity, data.user_id.toString())
                                        PreferenceStore.setUserDeviceId(
                                            mActivity,
                                            data.user_id.toString()
                                        )
                                        PreferenceStore.setUserToken(mActivity, data.token)
                                        PreferenceStore.setUserPwd(mActivity, "")
                                        PreferenceStore.setLastCurve(mActivity, "")
                                        PreferenceStore.setLastCategory(mActivity, "")
                                        App.taskCreateViewModel.email
                                            .value = null
                                        App.taskCreateViewModel.pwd
                                            .value = null
                                        view?.findViewById<TextView>(R.id.tv_setting_mail)?.text =
                                            "登录或注册"
                                        view?.findViewById<ImageView>(R.id.iv_setting_photo)
                                            ?.setImageResource(R.mipmap.ic_avatar_default)
                                        view?.findViewById<RelativeLayout>(R.id.rl_setting_logout)?.visibility =
                                            View.GONE
                                        App.taskCreateViewModel.reloadEvent
                                            .value =
                                            App.taskCreateViewModel.reloadEvent
                                                .value?.plus(1)
                                        App.taskCreateViewModel.loginState
                                            .value = 1
                                        val categoryList =
                                            App.taskCreateViewModel.categoryList.value
                                        if (categoryList != null) {
                                            (categoryList as MutableList<*>).clear()
                                        }
                                        App.taskCreateViewModel.memoryTaskId
                                            .value = null
                                        // Same order as above: the expiry is written first, then
                                        // the membership flag.
                                        App.taskCreateViewModel.selectedCount
                                            .value = data.vip_expired
                                        App.taskCreateViewModel.editMode
                                            .value =
                                            data.is_vip == 1
                                        if (isAdded) startActivity(Intent(mActivity, LoginActivity::class.java))
                                        dialog.dismiss()
                                    }

                                    override fun onFail(exception: BaseException) {
                                        super.onFail(exception)
                                        dialog.dismiss()
                                    }

                                })
                            }

                        })

                }).create().show()
        }


    }

    /**
     * Sends users with a non-empty email to VipActivity; anyone else gets a prompt whose positive
     * button opens LoginActivity. With no registration at all, it first goes through
     * MainActivity.loginOrRegister and decides inside that callback.
     */
    private fun onVipClick() {

        val registerInfo = App.todayViewModel.registerInfo.value
        if (registerInfo == null) {
            (mActivity as? MainActivity)?.loginOrRegister {
                val registerInfo1 = App.todayViewModel.registerInfo.value
                // The value is read again after loginOrRegister, because the outer check saw null.
                if (registerInfo1 != null
                    && registerInfo1.email.isNotEmpty()
                ) {
                    startActivity(Intent(mActivity, VipActivity::class.java))
                } else {
                    MessageDialog.MessageDialogBuilder(mActivity)
                        .setTitle("提示")
                        .setMessage("购买会员需要注册/登录账号，否则会员信息会丢失")
                        .setNegativeButton(
                            "取消",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            }).setPositiveButton(
                            "登录",
                            DialogInterface.OnClickListener { dialog, which ->
                                startActivity(Intent(mActivity, LoginActivity::class.java))
                                dialog.dismiss()
                            }).create().show()
                }
            }
            return
        }
        // A registration with an empty email is treated as not logged in, so purchase is routed to
        // the login prompt.
        if (registerInfo.email.isEmpty()) {
            MessageDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示")
                .setMessage("购买会员需要注册/登录账号，否则会员信息会丢失")
                .setNegativeButton(
                    "取消",
                    DialogInterface.OnClickListener { dialog, which -> dismissLoginDialog(dialog) })
                .setPositiveButton("登录", DialogInterface.OnClickListener { dialog, which ->
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                    dialog.dismiss()
                }).create().show()
        } else {
            startActivity(Intent(mActivity, VipActivity::class.java))
        }

    }

    /**
     * Cancel action of the purchase prompt in onVipClick.
     */
    private fun dismissLoginDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun dismissSexDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Closes the dialog, switches the avatar and stores "man", the exact value that updateUserInfo
     * and onViewCreated compare against.
     */
    private fun onSelectMan(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        requireView().findViewById<ImageView>(R.id.iv_setting_photo)
            .setImageResource(R.mipmap.ic_avatar_man)
        PreferenceStore.setUserSex(mActivity, "man")
    }

    /**
     * Stores "woman". The header code treats any value other than "man" as female, so this value
     * is never compared directly.
     */
    private fun onSelectWoman(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        requireView().findViewById<ImageView>(R.id.iv_setting_photo)
            .setImageResource(R.mipmap.ic_avatar_woman)
        PreferenceStore.setUserSex(mActivity, "woman")
    }

    /**
     * Builds the avatar dialog from layout_sex_dialog. The dialog is created before the listeners
     * are set, so each listener can capture it and close it.
     */
    private fun showSexDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
        val inflater: LayoutInflater = layoutInflater
        // With a null parent, the inflated root's layout_ attributes are not applied; the
        // AlertDialog supplies the container.
        val dialogView: View = inflater.inflate(R.layout.layout_sex_dialog, null)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()

        val btnMan = dialogView.findViewById<TextView>(R.id.tv_sex_man)
        val btnWoman = dialogView.findViewById<TextView>(R.id.tv_sex_woman)
        val btnCancel = dialogView.findViewById<TextView>(R.id.tv_sex_cancel)

        btnMan.setOnClickListener {
            onSelectMan(alertDialog, it)
        }

        btnWoman.setOnClickListener {
            onSelectWoman(alertDialog, it)
        }

        btnCancel.setOnClickListener {
            dismissSexDialog(alertDialog, it)
        }

        alertDialog.show()
    }

    /**
     * Opens the app's store page through the market: scheme. If no app handles it, startActivity
     * throws ActivityNotFoundException, which the catch turns into a toast.
     */
    fun openMarket() {
        try {
            val marketUri = Uri.parse("market://details?id=com.melvelor.memoryhelper")
            val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(marketIntent)
        } catch (e: Exception) {
            Toast.makeText(mActivity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    // 设置  vip信息 和状态
    private fun updateVipInfo(it: Boolean?) {
        // Only true shows member styling; false and null both go to the non-member branch.
        if (it == true) {
            requireView().findViewById<ImageView>(R.id.iv_photo_vip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_vip)
                .setTextColor(Color.parseColor("#B78636"))
            requireView().findViewById<TextView>(R.id.tv_vip_time)
                .setTextColor(Color.parseColor("#B78636"))
            requireView().findViewById<TextView>(R.id.tv_vip).text = "付费会员"
            // vip_expired is in seconds and Date takes milliseconds. It is widened to Long before
            // multiplying, because 3,000,000 * 1000 already exceeds Int's maximum of
            // 2,147,483,647. 0 means a permanent membership.
            requireView().findViewById<TextView>(R.id.tv_vip_time).text =
                if (App.taskCreateViewModel.selectedCount.value == 0) "到期时间：永久"
                else "到期时间：${formatDate(Date(App.taskCreateViewModel.selectedCount.value!!.toLong() * 1000))}"
        } else {
            requireView().findViewById<ImageView>(R.id.iv_photo_vip).visibility = View.GONE
            // For non-members, selectedCount 0 shows the upgrade prompt with no date. Any other
            // value is read as a past expiry and shown as expired with its formatted date.
            if (App.taskCreateViewModel.selectedCount.value == 0) {
                requireView().findViewById<TextView>(R.id.tv_vip)
                    .setTextColor(Color.parseColor("#B78636"))
                requireView().findViewById<TextView>(R.id.tv_vip_time)
                    .setTextColor(Color.parseColor("#B78636"))
                requireView().findViewById<TextView>(R.id.tv_vip).text = "升级VIP"
                requireView().findViewById<TextView>(R.id.tv_vip_time).text = "查看会员更多权益"
            } else {
                requireView().findViewById<TextView>(R.id.tv_vip)
                    .setTextColor(Color.parseColor("#FF5F55"))
                requireView().findViewById<TextView>(R.id.tv_vip_time)
                    .setTextColor(Color.parseColor("#FF5F55"))
                requireView().findViewById<TextView>(R.id.tv_vip).text = "VIP已过期"
                requireView().findViewById<TextView>(R.id.tv_vip_time).text =
                    "到期时间：${formatDate(Date(App.taskCreateViewModel.selectedCount.value!!.toLong() * 1000))}"
            }
        }
    }

    /**
     * Observer target for registerInfo. It applies the same header rule as onViewCreated, so a
     * change to one should be matched in the other.
     */
    private fun updateUserInfo(it: MemoryRegisterResult.RegisterInfoResult?) {
        if (it == null) {
            requireView().findViewById<TextView>(R.id.tv_setting_mail).text = "登录或注册"
            requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                .setImageResource(R.mipmap.ic_avatar_default)
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).visibility =
                View.GONE
        } else {
            if (!TextUtils.isEmpty(it.email)) {
                requireView().findViewById<TextView>(R.id.tv_setting_mail).text = it.email
                if (TextUtils.equals(PreferenceStore.getUserSex(mActivity), "man")) {
                    requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                        .setImageResource(R.mipmap.ic_avatar_man)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                        .setImageResource(R.mipmap.ic_avatar_woman)
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_setting_mail).text = "登录或注册"
                requireView().findViewById<ImageView>(R.id.iv_setting_photo)
                    .setImageResource(R.mipmap.ic_avatar_default)
                requireView().findViewById<RelativeLayout>(R.id.rl_setting_logout).visibility =
                    View.GONE

            }
        }
    }

    /**
     * Each call builds its own SimpleDateFormat, so no instance is shared between threads. The
     * pattern uses the device's default time zone and locale and gives a four-digit year, then a
     * two-digit month and day, separated by dots.
     */
    fun formatDate(date: Date): String {
        val formatter = SimpleDateFormat("yyyy.MM.dd")
        return formatter.format(date)
    }

    /**
     * Builds an intent with only a data URI and no action, letting the system choose a handler,
     * and returns true once one is started. Any exception, such as ActivityNotFoundException when
     * no app matches the URI, shows a toast and returns false.
     */
    fun openQq(qqUrl: String): Boolean {
        val intent = Intent()
        val data = Uri.parse(qqUrl)
        intent.data = data
        return try {
            startActivity(intent)
            true
        } catch (e: java.lang.Exception) {
            ToastUtils.showShort("你还没有安装QQ，请先安装软件。")
            false
        }
    }


}
