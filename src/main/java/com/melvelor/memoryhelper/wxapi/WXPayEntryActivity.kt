/*
 * Receives WeChat SDK callbacks for a payment and sends the user back to the main screen. onCreate
 * and onNewIntent each hand the intent to the IWXAPI, which then calls onReq or onResp on this
 * activity. onResp maps the error code to a message and shows it for pay responses. On success it
 * waits one second on an IO coroutine, then asks the server to verify the payment and writes the
 * expiry and VIP state into the shared view model held by App. Whatever the outcome, it then
 * starts MainActivity and finishes.
 */
package com.melvelor.memoryhelper.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.preferences.PreferenceStore
import app.util.AppLog
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.MainActivity
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.VipVerifyResult
import github.leavesc.reactivehttp.exception.BaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
    }

    /**
     * Set in onCreate, so onNewIntent can use it; a lateinit read before that would throw.
     */
    lateinit var wxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false)
        wxApi.handleIntent(intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one instead of the launch
        // intent.
        setIntent(intent)

        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.d("TTTTT", "onReq: $req")

    }

    override fun onResp(resp: BaseResp) {


        // Maps the SDK error code to a string resource; any code not listed, such as ERR_COMM,
        // falls to the generic pay-failure message.
        val error = when (resp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                R.string.wx_error_code_user_cancel
            }
            BaseResp.ErrCode.ERR_SENT_FAILED -> {
                R.string.wx_error_code_err_send_failed
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                R.string.wx_error_code_err_auth_deny
            }
            BaseResp.ErrCode.ERR_OK -> {
                R.string.wx_pay_success
            }
            else -> {
                R.string.wx_pay_fail
            }
        }


        Log.d("TTTTT", "${getString(error)}, type=${resp.type}")
        // Only pay responses show a toast or start verification; other response types go straight
        // to the redirect below.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                ToastUtils.showShort(getString(error))

                // This scope is not tied to the activity, so verification keeps running after
                // finish() below ends the activity.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(1000)
                    MemoryDataSource(null, this@WXPayEntryActivity).verityPay(
                        PreferenceStore.getUserId(this@WXPayEntryActivity), object :
                            BaseDataSource.PanelRequestCallback<VipVerifyResult.VipResult> {
                            override fun onSuccess(data: VipVerifyResult.VipResult) {
                                super.onSuccess(data)
                                AppLog.debug("TTTTT" , "verityPay onSuccess = $data")
                                App.taskCreateViewModel.selectedCount.value = data?.vip_expired

                                // Only is_vip == 1 counts as VIP. Any other value sets false.
                                App.taskCreateViewModel.editMode.value = (data?.is_vip == 1)

                                AppLog.debug("TTTTT","是否是会员 = ${App.taskCreateViewModel.editMode.value}")


                            }

                            override fun onFail(exception: BaseException) {
                                super.onFail(exception)
                                AppLog.debug("TTTTT" , "verityPay onFail = $exception")

                            }

                        })

                }
            } else {
                ToastUtils.showShort(getString(error))

            }

        }
        // Runs for every response, so the activity never stays on screen; CLEAR_TOP drops
        // activities above an existing MainActivity.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
