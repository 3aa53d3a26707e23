package com.ralbenex.eyecare

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val stateLiveData = MutableLiveData<Any>()
    val eventLiveData = MutableLiveData<Any>()

    /**
     * Starts at -1, below any valid list index.
     */
    var currentIndex = -1
}
