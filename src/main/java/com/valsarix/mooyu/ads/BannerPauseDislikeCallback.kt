/*
 * A dislike logger that tags its log lines with this class's own name.
 */
package com.valsarix.mooyu.ads

class BannerPauseDislikeCallback : BannerByCallbackDislikeCallback()
