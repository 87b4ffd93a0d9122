/*
 * Shares two lateinit fields with subclasses. mActivity is set in onAttach and binding in
 * onCreateView, so neither can be read before those callbacks have run.
 */
package com.melvelor.memoryhelper.databing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import binding.DataBindingConfig

/**
 * Fragment counterpart of DataBindingActivity: initViewModel runs before getDataBindingConfig, and
 * the layout's variables are bound right after it is inflated.
 */
abstract class DataBindingFragment : Fragment() {

    lateinit var mActivity: AppCompatActivity

    lateinit var binding: ViewDataBinding

    abstract fun initViewModel()

    abstract fun getDataBindingConfig(): DataBindingConfig

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = getDataBindingConfig()
        binding = DataBindingUtil.inflate(inflater, config.layout, container, false)
        // Tied to viewLifecycleOwner rather than the fragment, so the layout's observers stop when
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(config.viewModelId, config.viewModel)
        val bindingParams = config.bindingParams
        // Extra parameters are applied after the view model, walked by index; each key is the
        // variable id passed to setVariable.
        for (i in 0 until bindingParams.size()) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
        }
        return binding.root
    }
}
