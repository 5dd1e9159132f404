package com.valsarix.mooyu.model

/**
 * A member id read from the clipboard: that member asks for help.
 */
class ClipBoardEvent(val content: String)
