/*
 * Inflates each subclass's layoutId under container without attaching it and hands that view to
 * AppFragment as the binding root. initView and initData do nothing.
 */
package com.valsarix.mooyu.ui.activity.actionbase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.valsarix.mooyu.ui.activity.HomeTabActivity

/**
 * A home tab that only shows its layout.
 */
abstract class LayoutFragment(@LayoutRes private val layoutId: Int) : AppFragment<HomeTabActivity>() {
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(layoutId, container, false)
        // ViewBinding has one method, getRoot, so this lambda returns root.
        return ViewBinding { root }
    }

    override fun initView() {}

    override fun initData() {}
}
