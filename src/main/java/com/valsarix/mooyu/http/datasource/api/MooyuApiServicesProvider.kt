/*
 * Singleton function object: each invoke asks MooyuNetworkApi.INSTANCE.getApi for a
 * MooyuApiServices bound to a fixed base URL.
 */
package com.valsarix.mooyu.http.datasource.api

import com.valsarix.mooyu.http.datasource.service.MooyuApiServices

internal object MooyuApiServicesProvider : () -> MooyuApiServices {

    override fun invoke(): MooyuApiServices {
        return MooyuNetworkApi.INSTANCE.getApi(MooyuApiServices::class.java, "https://api.server.example")
    }
}
