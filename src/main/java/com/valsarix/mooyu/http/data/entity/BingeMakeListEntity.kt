/*
 * Holds one earning-list item: id, texts, code and optional icon.
 */
package com.valsarix.mooyu.http.data.entity

data class BingeMakeListEntity(
    val id: Any?,
    val describe: String,
    val title: String,
    val code: String,
    val icon: Int? = null
)
