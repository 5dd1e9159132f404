// Replacement for com.luxun.lxhttplib (not served): what a view model gives its data sources.
package com.luxun.lxhttplib.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

interface IBaseEvent {
    /** The scope the data sources run their calls in; they end with it. */
    val requestScope: CoroutineScope

    /** true while a call that asked for the loading view runs. */
    val loadingEvent: MutableLiveData<Boolean>

    /** Messages the data sources want shown. */
    val toastEvent: MutableLiveData<String>
}
