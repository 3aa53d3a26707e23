/*
 * Forwards each Int from a LiveData to a delegate observer and stops observing once the value is 1
 * or -1. liveData and delegate must both be set before it is registered.
 */
package com.belroro.ads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class AdsInitStateObserver : Observer<Int> {
    lateinit var liveData: MutableLiveData<Int>
    lateinit var delegate: Observer<Int>
    override fun onChanged(value: Int) {
        delegate.onChanged(value)
        // 检查初始化完成状态并移除观察者
        if (value == 1 || value == -1) {
            liveData.removeObserver(this)// 当前(全局代理)观察者可以被移除
            AdsUtils.AdsInitHelper.observeAdsInit(null, null)
        }
    }
}
