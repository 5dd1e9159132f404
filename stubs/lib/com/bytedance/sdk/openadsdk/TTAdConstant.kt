// Stand-in for the ByteDance "openadsdk" ad SDK (not served): constants.
package com.bytedance.sdk.openadsdk

object TTAdConstant {
    const val VERTICAL = 1
}
