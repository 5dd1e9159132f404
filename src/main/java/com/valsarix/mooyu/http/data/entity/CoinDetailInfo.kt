package com.valsarix.mooyu.http.data.entity

/** Response payload named by the API interface; no field is read by the app yet. */
class CoinDetailInfo
