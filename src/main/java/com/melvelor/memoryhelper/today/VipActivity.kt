/*
 * Lets the user pick one of three subscription plans and a pay method, fills the plan titles and
 * prices from the server, then creates an order and hands it to the WeChat SDK. onCreate wires the
 * click listeners, registers the app with WeChat along with a refresh receiver, starts the product
 * request and shows a loading dialog. The selectPlan and select-pay methods store selectedPlan and
 * payType and restyle the rows. onPayClick sends those two values with the user id to createPay,
 * and a successful answer goes to startWechatPay. onDestroy removes the receiver again.
 */
package com.melvelor.memoryhelper.today

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.LoadingDialog
import app.preferences.PreferenceStore
import app.util.AppLog
import binding.DataBindingConfig
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.PayCreateResult
import com.melvelor.memoryhelper.net.result.PayProductsResult
import github.leavesc.reactivehttp.exception.BaseException
import kotlin.math.roundToInt

class VipActivity : DataBindingActivity() {
    /**
     * Taken from App in initViewModelAndData and passed to the layout as BR.vm; it has to be
     * assigned before getDataBindingConfig reads it, because reading an unset lateinit throws.
     */
    lateinit var taskCreateViewModel: TaskCreateViewModel
    lateinit var api: IWXAPI
    private var refreshReceiver: BroadcastReceiver? = null
    lateinit var progressDialog: LoadingDialog.LoadingDialogBuilder

    /**
     * Holds the plans from the last successful getPayProducts call; null until that call succeeds.
     */
    var plans:List<PayProductsResult.SubscriptionPlan>? = null

    /**
     * Plan number 1 to 3 sent to createPay; it starts at 3 and only the selectPlan methods change
     * it.
     */
    var selectedPlan = 3
    /**
     * 1 after selectWechatPay and 2 after selectAlipayPay; createPay receives it as it stands.
     */
    var payType = 1


    /**
     * Marks plan 1 as chosen: its box gets the framed background and its title, code label and
     * price get the theme colour, while the other two rows go back to the plain look. selectPlan2
     * and selectPlan3 do the same for their own row, so after any of them runs exactly one row
     * carries the chosen style.
     */
    fun selectPlan1(view: View){
        selectedPlan = 1
        findViewById<LinearLayout>(R.id.ll_vip_1).setBackgroundResource(R.drawable.ic_answer_item_fx)
        findViewById<LinearLayout>(R.id.ll_vip_2).setBackgroundResource(R.drawable.ic_answer_item)
        findViewById<LinearLayout>(R.id.ll_vip_3).setBackgroundResource(R.drawable.ic_answer_item)

        findViewById<TextView>(R.id.tv_vip_1).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.tv_vip_2).setTextColor(ContextCompat.getColor(this, R.color.text_color_30))
        findViewById<TextView>(R.id.tv_vip_3).setTextColor(ContextCompat.getColor(this, R.color.text_color_30))

        findViewById<TextView>(R.id.money_vip_1_code).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.money_vip_2_code).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
        findViewById<TextView>(R.id.money_vip_3_code).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))

        findViewById<TextView>(R.id.money_vip_1).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.money_vip_2).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
        findViewById<TextView>(R.id.money_vip_3).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
    }
    fun selectPlan2(view: View){
        selectedPlan = 2
        findViewById<LinearLayout>(R.id.ll_vip_2).setBackgroundResource(R.drawable.ic_answer_item_fx)
        findViewById<LinearLayout>(R.id.ll_vip_1).setBackgroundResource(R.drawable.ic_answer_item)
        findViewById<LinearLayout>(R.id.ll_vip_3).setBackgroundResource(R.drawable.ic_answer_item)

        findViewById<TextView>(R.id.tv_vip_2).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.tv_vip_1).setTextColor(ContextCompat.getColor(this, R.color.text_color_30))
        findViewById<TextView>(R.id.tv_vip_3).setTextColor(ContextCompat.getColor(this, R.color.text_color_30))

        findViewById<TextView>(R.id.money_vip_2_code).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.money_vip_1_code).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
        findViewById<TextView>(R.id.money_vip_3_code).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))

        findViewById<TextView>(R.id.money_vip_2).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.money_vip_1).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
        findViewById<TextView>(R.id.money_vip_3).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
    }
    fun selectPlan3(view: View){
        selectedPlan = 3
        findViewById<LinearLayout>(R.id.ll_vip_3).setBackgroundResource(R.drawable.ic_answer_item_fx)
        findViewById<LinearLayout>(R.id.ll_vip_2).setBackgroundResource(R.drawable.ic_answer_item)
        findViewById<LinearLayout>(R.id.ll_vip_1).setBackgroundResource(R.drawable.ic_answer_item)

        findViewById<TextView>(R.id.tv_vip_3).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.tv_vip_2).setTextColor(ContextCompat.getColor(this, R.color.text_color_30))
        findViewById<TextView>(R.id.tv_vip_1).setTextColor(ContextCompat.getColor(this, R.color.text_color_30))

        findViewById<TextView>(R.id.money_vip_3_code).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.money_vip_2_code).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
        findViewById<TextView>(R.id.money_vip_1_code).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))

        findViewById<TextView>(R.id.money_vip_3).setTextColor(ContextCompat.getColor(this, R.color.main_theme_color))
        findViewById<TextView>(R.id.money_vip_2).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
        findViewById<TextView>(R.id.money_vip_1).setTextColor(ContextCompat.getColor(this, R.color.text_color_40))
    }
    /**
     * Swaps the two tick images so only the WeChat icon shows as selected.
     */
    fun selectWechatPay(view: View){
        payType = 1
        findViewById<ImageView>(R.id.iv_wechat_select).setImageResource(R.mipmap.ic_pay_selected)
        findViewById<ImageView>(R.id.iv_alipay_select).setImageResource(R.mipmap.ic_pay_select)
    }
    fun selectAlipayPay(view: View){
        payType = 2
        findViewById<ImageView>(R.id.iv_wechat_select).setImageResource(R.mipmap.ic_pay_select)
        findViewById<ImageView>(R.id.iv_alipay_select).setImageResource(R.mipmap.ic_pay_selected)
    }

    /**
     * WeChat must be installed before anything else happens; without it only a toast appears and
     * no order is created. Otherwise the loading dialog stays up until createPay answers, whether
     * it succeeds or fails.
     */
    fun onPayClick(view: View){
        if (isWechatInstalled(this)) {
            progressDialog.show()

            // The order is built from the stored user id and the current payType and selectedPlan,
            // so the last choice made before the tap is the one that gets sent.
            MemoryDataSource(null, this).createPay(
                PreferenceStore.getUserId(this),
                payType,
                selectedPlan,
                object : BaseDataSource.PanelRequestCallback<PayCreateResult.Pay> {
                    override fun onSuccess(pay: PayCreateResult.Pay) {
                        super.onSuccess(pay)

                        progressDialog.dismiss()
                        AppLog.debug("TTTTT", "getPayProducts onSuccess = ${pay != null}")
                        pay?.let {
                            startWechatPay(it)
                        }
                    }

                    // A failure only closes the dialog and logs the exception; this screen shows
                    // the user no message.
                    override fun onFail(exception: BaseException) {
                        super.onFail(exception)

                        progressDialog.dismiss()
                        AppLog.debug("TTTTT", "getPayProducts onFail = ${exception}")
                    }
                }
            )
        }else{
            ToastUtils.showShort("未安装微信")
        }
    }
    /**
     * Copies the server's signed order fields one to one into a PayReq and hands it to the api
     * created in onCreate, so onCreate must have run before any pay tap.
     */
    fun startWechatPay(data: PayCreateResult.Pay){
        val req = PayReq()
        req.appId = "WX_APP_ID_PLACEHOLDER"
        req.partnerId = data.partnerId
        req.prepayId = data.prepayId
        req.packageValue = data.packageValue
        req.nonceStr = data.nonceStr
        req.timeStamp = data.timeStamp
        req.sign = data.sign
        api.sendReq(req)
    }
    /**
     * The leftClick listener closes the screen.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_vip,
            BR.vm,
            taskCreateViewModel
        ).addBindingParam(BR.leftClick, View.OnClickListener {
            finish()
        })
    }

    /**
     * Setup runs in this order: title bar, WeChat registration and refresh receiver, click
     * listeners, agreement link, then the product request and the loading dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()


        // Registers the app id now, and registers it again whenever WeChat sends this refresh
        // broadcast while the screen is open.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        api.registerApp("WX_APP_ID_PLACEHOLDER")
        registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api.registerApp("WX_APP_ID_PLACEHOLDER")
                }
            }.also { refreshReceiver = it },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
        )


        //初始化界面数据

        findViewById<LinearLayout>(R.id.ll_vip_1).setOnClickListener {  selectPlan1(it) }
        findViewById<LinearLayout>(R.id.ll_vip_2).setOnClickListener {  selectPlan2(it) }
        findViewById<LinearLayout>(R.id.ll_vip_3).setOnClickListener {  selectPlan3(it) }
        findViewById<ImageView>(R.id.iv_wechat_select).setOnClickListener {  selectWechatPay(it) }
        findViewById<ImageView>(R.id.iv_alipay_select).setOnClickListener {  selectAlipayPay(it) }

        findViewById<RelativeLayout>(R.id.rl_pay).setOnClickListener {  onPayClick(it) }


        // The text is 13 characters long, and the span range 5 to 13 covers the bracketed
        // agreement title through to the end, skipping the 5-character lead-in; changing the text
        // means changing both ranges below.
        val spannedString: Spannable = SpannableStringBuilder("开通即同意《会员服务协议》")


        val clickableSpan = object : ClickableSpan() {
            // Opens the agreement page in WebViewActivity, taking the test or the live address
            // according to the environment flag in PreferenceStore.
            override fun onClick(view: View) {
                startActivity(
                    Intent(this@VipActivity, WebViewActivity::class.java)
                        .putExtra("url", if (PreferenceStore.isTestEnv(this@VipActivity)) "https://api-test.service.example/page/android-vip" else "https://api.service.example/page/android-vip")
                        .putExtra("title", "会员服务协议")
                )
            }
        }
        val colorSpan = ForegroundColorSpan(Color.parseColor("#5540BB"))

        spannedString.setSpan(clickableSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannedString.setSpan(colorSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_xieyi).setMovementMethod(LinkMovementMethod.getInstance())      // 如果想让链接生效
        findViewById<TextView>(R.id.tv_xieyi).setText(spannedString)
        findViewById<TextView>(R.id.tv_xieyi).setHighlightColor(Color.TRANSPARENT)		// 点击其他地方背景透明，清除选中链接的样式


        // The request starts before progressDialog is assigned a few lines below, and both
        // callbacks dismiss that dialog, so they depend on the answer arriving after onCreate has
        // finished.
        MemoryDataSource(null, this).getPayProducts(object : BaseDataSource.PanelRequestCallback<List<PayProductsResult.SubscriptionPlan>> {
            override fun onSuccess(data: List<PayProductsResult.SubscriptionPlan>) {
                super.onSuccess(data)
                progressDialog.dismiss()
                AppLog.debug("TTTTT", "getPayProducts onSuccess = ${data}")
                // Rows are filled from indexes 0, 1 and 2, so the list must hold at least three
                // plans; the Nth plan's title and price go to the Nth row that selectPlanN styles.
                plans = data!!
                //设置显示
                findViewById<TextView>(R.id.tv_vip_1).setText(data[0].title)
                findViewById<TextView>(R.id.tv_vip_2).setText(data[1].title)
                findViewById<TextView>(R.id.tv_vip_3).setText(data[2].title)

                findViewById<TextView>(R.id.money_vip_1).setText(data[0].price)
                findViewById<TextView>(R.id.money_vip_2).setText(data[1].price)
                findViewById<TextView>(R.id.money_vip_3).setText(data[2].price)

                // The third plan's price is divided by three and rounded, so a price of "298"
                // gives 99.33 and is shown as 99. The price text must parse as a float.
                findViewById<TextView>(R.id.tv_boom_price).setText("约" + (data[2].price.toFloat()/3).roundToInt() +"元/年")
            }

            override fun onFail(exception: BaseException) {
                super.onFail(exception)
                progressDialog.dismiss()
                AppLog.debug("TTTTT", "getPayProducts onFail = ${exception}")
            }
        })
        // Shown here, and closed by whichever getPayProducts callback arrives.
        progressDialog = LoadingDialog.LoadingDialogBuilder(this)
        progressDialog.show()

    }


    /**
     * Removes the WeChat refresh receiver registered in onCreate; the null check covers a destroy
     * that happens before it was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Sets the fixed title text and hides the right-hand icon of the title bar.
     */
    fun initTitleBar(){
        findViewById<TextView>(R.id.tv_title).setText("会员特权")
        findViewById<ImageView>(R.id.iv_right).setVisibility(View.GONE)

    }

    /**
     * Uses the app-wide TaskCreateViewModel held by App rather than creating one for this screen.
     */
    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }
    /**
     * Looks up the WeChat package by name; getPackageInfo throws NameNotFoundException when the
     * package is absent, and that exception is turned into false.
     */
    fun isWechatInstalled(context: Context): Boolean {
        return try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
