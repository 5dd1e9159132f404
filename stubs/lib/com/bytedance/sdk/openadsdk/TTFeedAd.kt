// Stand-in for the ByteDance "openadsdk" ad SDK (not served): a draw-feed ad, shown as a placeholder view.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.view.View

class TTFeedAd(context: Context, slot: AdSlot) {
    val adView: View = PlaceholderView(context, slot)
}
