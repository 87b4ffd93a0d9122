/*
 * Base activity that builds its screen with data binding in onCreate. It first lets the subclass
 * prepare view models and data, then inflates the layout named by the subclass's
 * DataBindingConfig, makes this activity the binding's lifecycle owner, and sets the config's view
 * model and each extra binding variable. getViewModel lazily creates one ViewModelProvider scoped
 * to this activity and reuses it.
 */
package com.melvelor.memoryhelper.databing

import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.StatusBarUtils
import com.melvelor.memoryhelper.BaseActivity
import binding.DataBindingConfig

abstract class DataBindingActivity : BaseActivity() {

    lateinit var binding: ViewDataBinding

    private var viewModelProvider: ViewModelProvider? = null
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!![modelClass]
    }

    abstract fun initViewModelAndData()

    abstract fun getDataBindingConfig(): DataBindingConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.util.StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        // Runs before getDataBindingConfig, so a view model the config returns can come from this
        // step.
        initViewModelAndData()
        val config = getDataBindingConfig()
        binding = DataBindingUtil.setContentView(this, config.layout)
        binding.lifecycleOwner = this
        binding.setVariable(config.viewModelId, config.viewModel)
        val bindingParams = config.bindingParams
        for (i in 0 until bindingParams.size()) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
        }
    }

}
