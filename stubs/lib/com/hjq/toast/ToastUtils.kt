// Stand-in for the Toaster library (com.hjq.toast, not served): shows a plain Android Toast.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    /** Shows [text] as a short Toast on the main thread; does nothing before [init]. */
    @JvmStatic
    fun show(text: CharSequence?) {
        val app = application ?: return
        val toast = Runnable { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}
