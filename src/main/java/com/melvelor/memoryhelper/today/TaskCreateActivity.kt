package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import com.melvelor.memoryhelper.databinding.ActivityCreateTaskBinding

/**
 * The create screen, started from the today tab.
 */
class TaskCreateActivity : DataBindingActivity() {
    private lateinit var viewModel: TaskCreateViewModel

    override fun initViewModelAndData() {
        viewModel = App.taskCreateViewModel
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_create_task, BR.vm, viewModel)
            .addBindingParam(BR.leftClick, View.OnClickListener { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val createBinding = binding as ActivityCreateTaskBinding
        createBinding.titleBar.tvTitle.text = "新建记忆"
        createBinding.titleBar.tvRight.visibility = View.GONE
        createBinding.titleBar.ivRight.visibility = View.GONE
    }
}
