package com.valsarix.mooyu.component.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valsarix.mooyu.base.BaseViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadViewModel : BaseViewModel() {
    /** The url of the last uploaded picture. */
    val imageUrl = MutableLiveData<String>()

    fun updataImg(file: File) {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        getRzApi().enqueue({ upLoadImage(part) }, showLoading = true) {
            onFailToast { true }
            // A null bean or a null url leaves imageUrl unchanged.
            onSuccess { bean -> bean?.url?.let { imageUrl.value = it } }
        }
    }
}
