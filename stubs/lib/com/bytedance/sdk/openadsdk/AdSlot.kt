// Stand-in for the ByteDance "openadsdk" ad SDK (not served): ad request parameters.
package com.bytedance.sdk.openadsdk

/** Describes one ad request; [width] and [height] are the accepted size in px. */
class AdSlot private constructor() {
    var codeId = ""
        private set
    var width = 0
        private set
    var height = 0
        private set
    var adCount = 1
        private set
    var orientation = TTAdConstant.VERTICAL
        private set

    class Builder {
        private val slot = AdSlot()

        fun setCodeId(codeId: String) = apply { slot.codeId = codeId }
        fun setImageAcceptedSize(width: Int, height: Int) = apply {
            slot.width = width
            slot.height = height
        }
        fun setAdCount(adCount: Int) = apply { slot.adCount = adCount }
        fun setOrientation(orientation: Int) = apply { slot.orientation = orientation }
        fun build() = slot
    }
}
