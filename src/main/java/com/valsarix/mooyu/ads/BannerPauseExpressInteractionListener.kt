/*
 * An interaction logger that tags its log lines with this class's own name.
 */
package com.valsarix.mooyu.ads

class BannerPauseExpressInteractionListener : BannerByCallbackExpressInteractionListener()
