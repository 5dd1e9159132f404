package com.valsarix.mooyu.ui.activity.actionbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A page of activity A: its view comes from getBinding(); initView() and initData() run once it
 * is created.
 */
abstract class AppFragment<A : AppActivity> : Fragment() {
    protected abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getBinding(inflater, container).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
