/*
 * Loads a web page in a WebView, taking the page address and the header title from the launching
 * intent's "url" and "title" extras. The TaskCreateViewModel held by App is bound as the layout's
 * vm variable, and the bound leftClick listener closes the screen.
 */
package com.melvelor.memoryhelper.today

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import binding.DataBindingConfig
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingActivity

class WebViewActivity : DataBindingActivity() {
    lateinit var taskCreateViewModel: TaskCreateViewModel
    fun initView(){
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        findViewById<ImageView>(R.id.iv_right).visibility= View.GONE
        findViewById<TextView>(R.id.tv_title).text=title
        // If the "url" extra is missing, nothing is loaded and the WebView stays blank.
        url?.let { findViewById<WebView>(R.id.webview_web).loadUrl(it) }

    }
    override fun getDataBindingConfig(): DataBindingConfig {

        return DataBindingConfig(R.layout.activity_webview_layout, BR.vm, taskCreateViewModel)
            .addBindingParam(BR.leftClick, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()

                }

            })
    }


    override fun initViewModelAndData() {
        // getDataBindingConfig reads this lateinit field, so it must be set before then or Kotlin
        // throws UninitializedPropertyAccessException.
        taskCreateViewModel = App.taskCreateViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

}
