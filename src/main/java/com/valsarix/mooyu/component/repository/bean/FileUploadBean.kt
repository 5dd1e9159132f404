package com.valsarix.mooyu.component.repository.bean

/**
 * An uploaded file: url is where the server serves it.
 */
class FileUploadBean(val url: String?)
