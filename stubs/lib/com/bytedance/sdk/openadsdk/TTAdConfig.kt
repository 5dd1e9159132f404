// Stand-in for the ByteDance "openadsdk" ad SDK (not served): SDK configuration.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig

class TTAdConfig private constructor() {
    var appId = ""
        private set
    var appName = ""
        private set
    var debug = false
        private set
    var useMediation = false
        private set
    var mediationConfig: MediationConfig? = null
        private set

    class Builder {
        private val config = TTAdConfig()

        fun appId(appId: String) = apply { config.appId = appId }
        fun appName(appName: String) = apply { config.appName = appName }
        fun debug(debug: Boolean) = apply { config.debug = debug }
        fun useMediation(useMediation: Boolean) = apply { config.useMediation = useMediation }
        fun setMediationConfig(mediationConfig: MediationConfig) = apply { config.mediationConfig = mediationConfig }
        fun build() = config
    }
}
