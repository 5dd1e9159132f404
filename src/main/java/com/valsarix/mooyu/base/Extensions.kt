package com.valsarix.mooyu.base

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import com.luxun.lxhttplib.viewmodel.IViewEventObserver
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.koin.androidx.viewmodel.ext.android.getViewModel

private const val NO_DOUBLE_CLICK_MS = 500L

/**
 * The Koin view model of this activity, its loading and toasts shown here when the activity is an
 * IViewEventObserver.
 */
inline fun <reified VM : BaseViewModel> ComponentActivity.lxViewModel(): Lazy<VM> = lazy {
    getViewModel<VM>().also { (this as? IViewEventObserver)?.generateEventObserver(it) }
}

/** A click within 500 ms of the last one that got through is dropped. */
fun View.setOnNoDoubleClickListener(block: (View) -> Unit) {
    var last = -NO_DOUBLE_CLICK_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= NO_DOUBLE_CLICK_MS) {
            last = now
            block(it)
        }
    }
}

/** A QMUI dialog action that closes the dialog, then runs block. */
fun yesButton(block: (QMUIDialog) -> Unit) = QMUIDialogAction.ActionListener { dialog, _ ->
    dialog.dismiss()
    block(dialog)
}

fun noButton(block: (QMUIDialog) -> Unit) = yesButton(block)

/** Runs block when the result came back with RESULT_OK. */
inline fun ActivityResult.ok(block: () -> Unit) {
    if (resultCode == Activity.RESULT_OK) block()
}
