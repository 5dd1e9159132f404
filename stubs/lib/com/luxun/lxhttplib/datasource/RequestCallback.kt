// Replacement for com.luxun.lxhttplib (not served): what a caller hands to enqueue.
package com.luxun.lxhttplib.datasource

import com.luxun.lxhttplib.exception.BaseHttpException

open class RequestCallback<T> {
    internal var success: (T?) -> Unit = {}
    internal var failed: (BaseHttpException) -> Unit = {}
    internal var failToast: () -> Boolean = { false }

    fun onSuccess(block: (T?) -> Unit) {
        success = block
    }

    fun onFailed(block: (BaseHttpException) -> Unit) {
        failed = block
    }

    /** Whether a failure is also shown as a toast (when exceptionHandle agrees). */
    fun onFailToast(block: () -> Boolean) {
        failToast = block
    }
}

class DownloadCallback : RequestCallback<java.io.File>() {
    internal var progress: (Int, Long) -> Unit = { _, _ -> }

    /** Percent done and the total size in bytes, on the main thread. */
    fun onProgress(block: (Int, Long) -> Unit) {
        progress = block
    }
}
