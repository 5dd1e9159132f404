package com.valsarix.mooyu.ui.activity.actionbase

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.hjq.toast.ToastUtils
import java.io.Serializable

/**
 * Sets the layout from getLayoutId(), then calls initView() and initData().
 */
abstract class AppActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    open fun onHttpSuccess(data: Any?) {}

    open fun onHttpFail(t: Throwable?) {}

    fun toast(text: CharSequence?) = ToastUtils.show(text)

    /** Runs r on the main thread after delayMillis, unless the activity is destroyed first. */
    fun postDelayed(r: Runnable, delayMillis: Long) = handler.postDelayed(r, delayMillis)

    /** The extra under key of the intent that started this activity, or of the newest one onNewIntent got. */
    fun getSerializable(key: String): Serializable? = intent.getSerializableExtra(key)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
