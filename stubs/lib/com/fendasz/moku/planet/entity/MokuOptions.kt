// Stand-in for the Moku task-wall SDK (com.fendasz.moku, not served): start options.
package com.fendasz.moku.planet.entity

class MokuOptions {
    private val values = LinkedHashMap<String, Any?>()

    fun putString(key: String, value: String?) {
        values[key] = value
    }

    fun putInteger(key: String, value: Int) {
        values[key] = value
    }

    override fun toString(): String = values.toString()
}
