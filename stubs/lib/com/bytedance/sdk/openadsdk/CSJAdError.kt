// Stand-in for the ByteDance "openadsdk" ad SDK (not served): load/render error.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String)
