/*
 * Result payload of withdrawCash; outBillNo and query may be null.
 */
package com.valsarix.mooyu.http.data.entity

data class withdrawRes(
    val accountName: String,
    val msg: String,
    val realName: String,
    val withdrawAmount: Double,
    val outBillNo: String?,
    val query: String?,
)
