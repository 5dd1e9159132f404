package com.valsarix.mooyu

import androidx.lifecycle.ViewModel
import com.valsarix.mooyu.http.datasource.service.MooyuApiServices

/**
 * The app-wide view model; repository is the API single of App's Koin module.
 */
class MainViewModel(val repository: MooyuApiServices) : ViewModel()
