package com.valsarix.mooyu.model

/**
 * The user came through fromId's invite.
 */
class WxBindingEvent(val fromId: String)
