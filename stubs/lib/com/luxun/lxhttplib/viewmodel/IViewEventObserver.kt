// Replacement for com.luxun.lxhttplib (not served): the view side of IBaseEvent.
package com.luxun.lxhttplib.viewmodel

import androidx.lifecycle.LifecycleOwner

interface IViewEventObserver : LifecycleOwner {
    fun showLoading()

    fun dismissLoading()

    fun showToast(msg: String)

    /**
     * Shows the view model's loading and toasts on this view while it lives.
     */
    fun generateEventObserver(viewModel: IBaseEvent) {
        viewModel.loadingEvent.observe(this) { if (it) showLoading() else dismissLoading() }
        viewModel.toastEvent.observe(this) { showToast(it) }
    }
}
