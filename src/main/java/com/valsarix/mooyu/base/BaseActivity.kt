/*
 * Base for binding-based activities. onCreate shows the binding and then calls initUI, so views
 * are ready there. The loading tip dialog is shared by showTip, showLoading and dismissLoading,
 * and is taken down in onDestroy.
 */
package com.valsarix.mooyu.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.hjq.toast.ToastUtils
import com.luxun.lxhttplib.viewmodel.IViewEventObserver
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sets the binding from getViewBinding() as the content, then calls initUI(). View models passed
 * to generateEventObserver show their loading as the tip dialog and their toasts here.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), IViewEventObserver {
    /**
     * Set in onCreate before initUI; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRootBind: VB

    val act: BaseActivity<VB> get() = this

    private val tipDialog by lazy {
        QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("加载中")
            .create()
    }

    abstract fun getViewBinding(): VB

    abstract fun initUI()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRootBind = getViewBinding()
        setContentView(mRootBind.root)
        initUI()
    }

    /**
     * Both launchers are cancelled together with lifecycleScope when the activity is destroyed.
     */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch(Dispatchers.IO, block = block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch(Dispatchers.Main, block = block)

    /**
     * Back presses go through onBackPressedSupport, which subclasses can override; its default
     * keeps the normal back behaviour.
     */
    override fun onBackPressed() = onBackPressedSupport()

    open fun onBackPressedSupport() {
        super.onBackPressed()
    }

    fun showTip() = showLoading()

    override fun showLoading() {
        // The check keeps a second showLoading from calling show on a dialog that is already up.
        if (!tipDialog.isShowing) tipDialog.show()
    }

    override fun dismissLoading() = tipDialog.dismiss()

    override fun showToast(msg: String) = ToastUtils.show(msg)

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        dismissLoading()
        super.onDestroy()
    }
}
