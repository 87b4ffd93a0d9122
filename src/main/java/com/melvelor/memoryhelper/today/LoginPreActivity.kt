/*
 * Shows a pre-login landing screen with only two actions: a back icon that closes it, and a login
 * entry that opens LoginActivity in its place. initViews tints the back icon and wires both
 * listeners once the layout exists, and the shared TaskCreateViewModel from App is handed to data
 * binding.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity

class LoginPreActivity : DataBindingActivity() {

    lateinit var taskCreateViewModel: TaskCreateViewModel

    /**
     * Calling finish after starting LoginActivity means backing out of the login screen does not
     * return here.
     */
    private fun onLoginEntryClick(view: View) {
        startActivity(Intent(this@LoginPreActivity, LoginActivity::class.java))
        finish()
    }

    fun initViews() {
        // mutate gives this view its own drawable state, so the gray filter does not spread to
        // other views sharing the same background resource. A missing background skips tinting.
        val drawable: Drawable? = findViewById<ImageView>(R.id.iv_loginpre_back).background?.mutate()
        if (drawable != null) {
            drawable.setColorFilter(Color.parseColor("#b4b4b4"), PorterDuff.Mode.SRC_ATOP)
        }
        findViewById<ImageView>(R.id.iv_loginpre_back).setOnClickListener(this@LoginPreActivity::onBackClick)
        findViewById<LinearLayout>(R.id.ll_loginpre_login).setOnClickListener(this@LoginPreActivity::onLoginEntryClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()

    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Depends on initViewModelAndData having set the lateinit field first; reading it before then
     * throws.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_loginpre_layout, BR.vm, taskCreateViewModel)
    }

    override fun initViewModelAndData() {
        taskCreateViewModel = App.taskCreateViewModel
    }
}
