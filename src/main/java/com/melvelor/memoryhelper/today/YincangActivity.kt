/*
 * Toggles the stored hidden status through a switch and shows it with an icon. The switch and icon
 * start from PreferenceStore. Each change is saved, swaps the icon between the yincang and
 * buyincang images, and is posted to hideLearned on the TaskCreateViewModel held by App.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity
import app.preferences.PreferenceStore

class YincangActivity : DataBindingActivity() {
    lateinit var taskCreateViewModel: TaskCreateViewModel
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_yincang, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
    }
    fun initView(){
        findViewById<TextView>(R.id.tv_title).text="偏好设置"
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The starting state is applied before the listener is attached, so it does not trigger a
        // save or a post.
        if (PreferenceStore.getHiddenStatus(this)) {
            findViewById<ImageView>(R.id.iv_yincang).setImageResource(R.mipmap.yincang)
            findViewById<Switch>(R.id.switch_yincang).isChecked = true
        } else {
            findViewById<ImageView>(R.id.iv_yincang).setImageResource(R.mipmap.buyincang)
            findViewById<Switch>(R.id.switch_yincang).isChecked = false
        }
        findViewById<Switch>(R.id.switch_yincang).setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceStore.setHiddenStatus(this, isChecked)
            // The icon follows the same rule as the startup branch: yincang when checked,
            // buyincang otherwise.
            if (isChecked) {
                findViewById<ImageView>(R.id.iv_yincang).setImageResource(R.mipmap.yincang)
            } else {
                findViewById<ImageView>(R.id.iv_yincang).setImageResource(R.mipmap.buyincang)
            }
            taskCreateViewModel.hideLearned.postValue(isChecked)
        }
    }
    override fun initViewModelAndData() {
        // getDataBindingConfig passes this lateinit field to the binding, so it must be assigned
        // here before that call.
        taskCreateViewModel = App.taskCreateViewModel
    }

}
