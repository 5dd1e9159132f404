/*
 * Base for binding-based dialog fragments. The binding is made in onCreateView, initUI runs once
 * the view exists, and the binding is dropped again in onDestroyView.
 */
package com.valsarix.mooyu.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * mRootBind is set from getViewBinding(container) while the view exists; initUI() runs once it
 * is created.
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {
    var mRootBind: VB? = null

    abstract fun getViewBinding(container: ViewGroup?): VB

    abstract fun initUI()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getViewBinding(container).also { mRootBind = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a fragment kept without its view holds no destroyed views; mRootBind stays
        // null until the next onCreateView.
        mRootBind = null
    }
}
