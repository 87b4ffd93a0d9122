/*
 * Help center screen: it sets its title bar text, hides the right-hand icon, and binds the shared
 * task-create view model with a back handler that closes the screen.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity

class HelpActivity : DataBindingActivity() {
    /**
     * Read by getDataBindingConfig, so initViewModelAndData must run first or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var taskCreateViewModel: TaskCreateViewModel
    fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title).text = "帮助中心"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_help_layout,BR.vm,taskCreateViewModel)
                .addBindingParam(BR.leftClick, View.OnClickListener {
                    finish()
                })

    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }
}
