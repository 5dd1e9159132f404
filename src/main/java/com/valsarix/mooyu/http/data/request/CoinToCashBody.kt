package com.valsarix.mooyu.http.data.request

/** Request body named by the API interface; the app sets no fields yet. */
class CoinToCashBody
