package com.valsarix.mooyu.http.datasource.api

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsarix.mooyu.component.repository.http.api.ApiDataSource
import com.valsarix.mooyu.http.data.ApiResponse
import com.valsarix.mooyu.http.datasource.service.MooyuApiServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services over the app's shared OkHttp setup (token header and logging).
 */
class MooyuNetworkApi private constructor() {
    private val client by lazy { ApiDataSource.createHttpClient() }

    fun <T> getApi(service: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .client(client)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    companion object {
        const val SYS_ORG_CODE = "A03A01"
        val INSTANCE by lazy { MooyuNetworkApi() }
    }
}

/**
 * Runs one MooyuApiServices call in viewModelScope: a success's data goes to onSuccess; a business
 * error, an HTTP error or no answer goes to onFail, on the main thread.
 */
fun <T> ViewModel.requestMooyu(
    call: suspend MooyuApiServices.() -> ApiResponse<T>,
    onFail: (String?) -> Unit = {},
    onSuccess: (T?) -> Unit
) {
    viewModelScope.launch {
        val response = try {
            withContext(Dispatchers.IO) { MooyuApiServicesProvider().call() }
        } catch (e: Exception) {
            Log.w("MooyuNetworkApi", "request failed", e)
            null
        }
        if (response?.isSuccess == true) onSuccess(response.data) else onFail(response?.msg)
    }
}
