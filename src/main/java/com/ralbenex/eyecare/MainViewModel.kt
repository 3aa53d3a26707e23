/*
 * Holds screen and color values as observable LiveData, plus a plain index field that starts at
 * -1.
 */
package com.ralbenex.eyecare

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val screen = MutableLiveData<Int>()
    val color = MutableLiveData<Int>()

    var currentModelIndex = -1
}
