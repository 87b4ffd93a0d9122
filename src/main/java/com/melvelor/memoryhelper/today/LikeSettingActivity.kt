/*
 * Preferences screen: it sets its title, and three rows each open their own settings activity. The
 * back button is bound to finish through the data binding config, which also needs the shared view
 * model.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity

class LikeSettingActivity : DataBindingActivity() {
    /**
     * Assigned from App in initViewModelAndData and read by getDataBindingConfig, so that order is
     * required to avoid UninitializedPropertyAccessException.
     */
    lateinit var taskCreateViewModel: TaskCreateViewModel
    fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title).text = "偏好设置"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        val activity = this
        // Each row starts a new activity on top, so returning from it lands back on this screen.
        findViewById<RelativeLayout>(R.id.rl_yincang).setOnClickListener { startActivity(Intent(activity, YincangActivity::class.java)) }
        findViewById<RelativeLayout>(R.id.rl_notice).setOnClickListener { startActivity(Intent(activity, NoticeSelectActivity::class.java)) }
        findViewById<RelativeLayout>(R.id.rl_yanqi).setOnClickListener { startActivity(Intent(activity, YanqiSettingActivity::class.java)) }

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_like_setting,BR.vm,taskCreateViewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener {
                finish()
            })

    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }
}
