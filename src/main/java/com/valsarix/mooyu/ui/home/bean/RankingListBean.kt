package com.valsarix.mooyu.ui.home.bean

/** Response payload named by the API interface; no field is read by the app yet. */
class RankingListBean
