/*
 * Holds the app ID and one code ID per ad format. TTAdManagerHolder reads them when it builds the
 * SDK config and each AdSlot.
 */
package com.valsarix.mooyu.ads

object AdsChannelConfig {
    const val ADS_CODE_ID = "YOUR_APP_ID" //appid
    const val ADS_SPLASH_CODE: String = "YOUR_SPLASH_CODE_ID" // 开屏
    const val ADS_REWARD_CODE: String = "YOUR_REWARD_CODE_ID" // 激励
    const val ADS_DRAWER_CODE: String = "YOUR_DRAW_FEED_CODE_ID" // 信息流
    const val ADS_BANNER_CODE: String = "YOUR_BANNER_CODE_ID" // banner
    const val ADS_BANNER_PAUSE_CODE: String = "YOUR_BANNER_PAUSE_CODE_ID" // banner 暂停贴片
}
