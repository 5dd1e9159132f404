// Stand-in for the ByteDance "openadsdk" ad SDK (not served): dislike callback holder.
package com.bytedance.sdk.openadsdk

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onSelected(position: Int, value: String, enforce: Boolean)
    }
}
