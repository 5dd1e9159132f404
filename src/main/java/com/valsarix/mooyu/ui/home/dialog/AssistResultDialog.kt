package com.valsarix.mooyu.ui.home.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Tells the result of a friend assist or an invite binding.
 */
class AssistResultDialog(type: Int = TYPE_FAILED) : DialogFragment() {
    init {
        // A dialog restored after its activity is recreated is built with the default type, then
        // gets its saved arguments back, so the type is kept there.
        arguments = bundleOf(KEY_TYPE to type)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(
            when (requireArguments().getInt(KEY_TYPE)) {
                TYPE_SUC -> "助力成功"
                TYPE_SUC_BIND -> "邀请绑定成功"
                TYPE_MEMBER -> "不能为自己助力"
                else -> "操作失败，请稍后再试"
            }
        )
        .setPositiveButton("知道了", null)
        .create()

    companion object {
        private const val KEY_TYPE = "type"
        const val TYPE_SUC = 1
        const val TYPE_FAILED = 2
        const val TYPE_SUC_BIND = 3
        const val TYPE_MEMBER = 4
    }
}
