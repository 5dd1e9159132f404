package com.valsarix.mooyu.component.bean

/** Response payload named by the API interface; no field is read by the app yet. */
class DictionarySourceBean
