/*
 * Reuses BannerExpressInteractionListener's logging, tagged with this class's own name.
 */
package com.valsarix.mooyu.ads

open class BannerByCallbackExpressInteractionListener : BannerExpressInteractionListener()
