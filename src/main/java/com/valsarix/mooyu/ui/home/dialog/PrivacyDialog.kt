/*
 * Shows a privacy consent dialog. Callers register confirm and cancel callbacks through chained
 * setters before showing it. Each button runs its callback and then dismisses, and the link text
 * opens the privacy page in WebActivity.
 */
package com.valsarix.mooyu.ui.home.dialog

import android.view.ViewGroup
import com.valsarix.mooyu.base.BaseDialog
import com.valsarix.mooyu.base.setOnNoDoubleClickListener
import com.valsarix.mooyu.databinding.DialogAppPrivacyBinding
import com.valsarix.mooyu.ui.web.activity.WebActivity

class PrivacyDialog: BaseDialog<DialogAppPrivacyBinding>() {

    /**
     * These stay null unless set, in which case the buttons only dismiss.
     */
    private var mCancelCallback: (()->Unit)? = null
    private var mOkCallback: (()->Unit)? = null

    override fun getViewBinding(container: ViewGroup?): DialogAppPrivacyBinding {
        return DialogAppPrivacyBinding.inflate(layoutInflater,container,false)
    }


    override fun initUI() {
        val url = "https://www.host.example/privacy/#/pages/index/privacy"
        mRootBind?.run {
            // Opens the fixed privacy page with the title passed to WebActivity. The
            // no-double-click listener keeps a quick second tap from opening it twice.
            tvPrivacy.setOnNoDoubleClickListener {
                WebActivity.show(requireActivity(),url,"隐私协议",false, true)
            }

            btnReset.setOnNoDoubleClickListener {
                mCancelCallback?.invoke()
                dismiss()
            }
            btnSave.setOnNoDoubleClickListener {
                mOkCallback?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Returns this so the callbacks can be chained on construction, before the dialog is shown.
     */
    fun setClickOkCallback(block: () -> Unit): PrivacyDialog {
        mOkCallback = block
        return this
    }

    fun setClickCancelCallback(block: () -> Unit): PrivacyDialog {
        mCancelCallback = block
        return this
    }

}
