/*
 * Shows the about screen with the app's version name and closes when the title bar's left click
 * fires. onCreate runs the base setup first, then sets the title, hides the right icon and writes
 * the version text. The view model is App.taskCreateViewModel, taken in initViewModelAndData.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.VersionUtils
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity

class AboutUsActivity : DataBindingActivity() {
    lateinit var taskCreateViewModel: TaskCreateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_about_version).text = "版本 " + VersionUtils.getVersionName(this)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // taskCreateViewModel is lateinit, so initViewModelAndData must have run before this, or
        // reading it throws.
        return DataBindingConfig(R.layout.activity_about_us_layout, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener {
                finish()
            })
    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }
}
