package com.valsarix.mooyu.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luxun.lxhttplib.datasource.DownloadDataSource
import com.luxun.lxhttplib.viewmodel.IBaseEvent
import com.valsarix.mooyu.App
import com.valsarix.mooyu.component.repository.http.api.ApiDataSource

/**
 * Calls made through getRzApi() and getDlApi() run in viewModelScope and report loading and
 * toasts to the view that observes this view model.
 */
open class BaseViewModel : ViewModel(), IBaseEvent {
    override val requestScope get() = viewModelScope
    override val loadingEvent = MutableLiveData<Boolean>()
    override val toastEvent = MutableLiveData<String>()

    private val rzDataSource by lazy { ApiDataSource(this) }
    private val dlDataSource by lazy { DownloadDataSource(this, App.instance.cacheDir) }

    fun getRzApi(): ApiDataSource = rzDataSource

    fun getDlApi(): DownloadDataSource = dlDataSource
}
