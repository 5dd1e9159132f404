// Replacement for com.luxun.lxhttplib (not served): runs a Retrofit API's calls on coroutines and
// hands the results to the caller on the main thread.
package com.luxun.lxhttplib.datasource

import com.google.gson.JsonParseException
import com.luxun.lxhttplib.exception.BaseHttpException
import com.luxun.lxhttplib.viewmodel.IBaseEvent
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class ExtendDataSource<Api>(protected val event: IBaseEvent, private val apiClass: Class<Api>) {

    private val api by lazy { createApi(getBaseUrl()) }

    open fun getBaseUrl(): String = ""

    open fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    open fun showToast(msg: String) {
        event.toastEvent.value = msg
    }

    /** Sees every failure first; false keeps the caller's failure toast from showing. */
    open fun exceptionHandle(httpException: BaseHttpException): Boolean = true

    protected fun createApi(baseUrl: String): Api = createRetrofit(baseUrl).create(apiClass)

    fun <T> enqueue(
        block: suspend Api.() -> IHttpWrapBean<T>,
        showLoading: Boolean = false,
        callback: RequestCallback<T>.() -> Unit
    ): Job = launchRequest(showLoading, RequestCallback<T>().apply(callback)) {
        val result = api.block()
        if (!result.isSuccess()) throw BaseHttpException(result.code, result.msg)
        result.data
    }

    /**
     * Runs call off the main thread; its result goes to onSuccess, a failure through
     * exceptionHandle and the toast to onFailed, both on the main thread.
     */
    protected fun <T> launchRequest(
        showLoading: Boolean,
        callback: RequestCallback<T>,
        call: suspend () -> T?
    ): Job = event.requestScope.launch(Dispatchers.Main) {
        if (showLoading) event.loadingEvent.value = true
        val result = try {
            Result.success(withContext(Dispatchers.IO) { call() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            if (showLoading) event.loadingEvent.value = false
        }
        result.onSuccess { callback.success(it) }.onFailure {
            val exception = toHttpException(it)
            if (exceptionHandle(exception) && callback.failToast()) showToast(exception.getErrorMessage())
            callback.failed(exception)
        }
    }

    private fun toHttpException(e: Throwable): BaseHttpException = when (e) {
        is BaseHttpException -> e
        is HttpException -> BaseHttpException(e.code(), "请求失败(${e.code()})", e)
        is JsonParseException -> BaseHttpException(BaseHttpException.CODE_PARSE, "数据解析失败", e)
        is IOException -> BaseHttpException(BaseHttpException.CODE_NETWORK, "网络连接失败，请检查网络", e)
        else -> BaseHttpException(BaseHttpException.CODE_PARSE, e.message, e)
    }
}
