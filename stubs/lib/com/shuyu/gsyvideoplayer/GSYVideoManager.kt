// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, not served): logs only.
package com.shuyu.gsyvideoplayer

import android.util.Log

object GSYVideoManager {
    @JvmStatic
    fun releaseAllVideos() {
        Log.d("GSYVideoManager", "releaseAllVideos")
    }
}
