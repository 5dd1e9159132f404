/*
 * Shows an update offer built from an UpdateInfo and passes the confirm tap to a callback the
 * caller supplies. The caller chains setClickCallback after construction. It then pushes download
 * percentages through showProgress, which rewrites the confirm button saved in onCreateView.
 */
package com.valsarix.mooyu.ui.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valsarix.mooyu.R
import com.valsarix.mooyu.component.repository.bean.UpdateInfo

/**
 * Offers the new version; its button runs the click callback, then shows the download progress.
 */
class UpdateDialog(private val updateInfo: UpdateInfo = UpdateInfo()) : DialogFragment() {
    private var clickCallback: (() -> Unit)? = null
    /**
     * Stays null until onCreateView runs, so showProgress called before the view exists changes
     * nothing.
     */
    private var btnConfirm: TextView? = null

    fun setClickCallback(block: () -> Unit): UpdateDialog {
        clickCallback = block
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_custom, container, false)
        view.findViewById<TextView>(R.id.tvTitle).text = "发现新版本"
        view.findViewById<TextView>(R.id.tvName).text = "${updateInfo.versionName} | ${updateInfo.fileSize}"
        view.findViewById<TextView>(R.id.tvTime).text = updateInfo.updateTime
        view.findViewById<TextView>(R.id.tvContent).text = updateInfo.updateDesc
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        btnConfirm = view.findViewById<TextView>(R.id.btnConfirm).apply {
            setOnClickListener {
                // The button is disabled before the callback runs, so a second tap can't start the
                // callback again while the download is under way.
                isEnabled = false
                text = "准备下载"
                clickCallback?.invoke()
            }
        }
        return view
    }

    /**
     * A progress of 42 shows as 下载中 42%.
     */
    fun showProgress(progress: Int) {
        btnConfirm?.text = "下载中 $progress%"
    }
}
