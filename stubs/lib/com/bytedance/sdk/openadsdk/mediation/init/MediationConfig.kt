// Stand-in for the ByteDance "openadsdk" ad SDK (not served): mediation settings (none are used).
package com.bytedance.sdk.openadsdk.mediation.init

class MediationConfig private constructor() {
    class Builder {
        fun build() = MediationConfig()
    }
}
