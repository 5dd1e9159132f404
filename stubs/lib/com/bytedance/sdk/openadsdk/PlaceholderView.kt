// Stand-in for the ByteDance "openadsdk" ad SDK (not served): the view every placeholder ad shows.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A solid box labelled "广告" at the slot's accepted size; [onAttached] runs when it is attached to a window. */
internal class PlaceholderView(context: Context, private val slot: AdSlot) : FrameLayout(context) {
    var onAttached: (() -> Unit)? = null

    init {
        layoutParams = ViewGroup.LayoutParams(slot.width, slot.height)
        setBackgroundColor(Color.DKGRAY)
        addView(label("广告"), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Adds a small control showing [text] at the top-right corner. */
    fun addCorner(text: String): TextView = label(text).also {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d(TTAdSdk.TAG, "show ad ${slot.codeId}")
        onAttached?.invoke()
    }

    private fun label(text: String) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setPadding(16, 8, 16, 8)
    }
}
