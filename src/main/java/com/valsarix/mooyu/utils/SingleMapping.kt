package com.valsarix.mooyu.utils

/**
 * Process-wide mapping, set up by App.initSDK(); it holds no entries yet.
 */
class SingleMapping private constructor() {
    fun init() {}

    companion object {
        private val mapping by lazy { SingleMapping() }

        fun getInstance(): SingleMapping = mapping
    }
}
