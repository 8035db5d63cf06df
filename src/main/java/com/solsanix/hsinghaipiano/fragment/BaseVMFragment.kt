package com.solsanix.hsinghaipiano.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.solsanix.hsinghaipiano.model.BaseViewModel

abstract class BaseVMFragment<VM : BaseViewModel, B : ViewBinding> : BaseFragment<B>() {

    lateinit var viewModel: VM
    abstract fun createViewModel(): VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before super so initViews, initData and initListeners can already use
        // viewModel.
        viewModel = createViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

}
