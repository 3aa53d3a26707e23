package com.belroro.ads

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.belroro.ads.utils.AdLogUtils
import com.tencent.mmkv.MMKV

object AdsUtils {
    var enabled = true
    var adTypeName = ""
    var cache = HashMap<String, Any>()
    const val SHOW_OS_KEY = "showOs"
    const val SHOW_BANNER_KEY = "showBanner"
    const val SHOW_INTERSTITIAL_KEY = "showInterstitial"
    const val SHOW_REWARD_KEY = "showReward"
    const val SHOW_INFO_FLOW_KEY = "showInfoFlow"
    const val SHOW_ALL_SCREEN_KEY = "showAllScreen"
    const val SHOW_CONTENT_KEY = "showContent"
    const val SHOW_FLOAT_KEY = "showFloat"

    // 可配置项
    var logEnabled = false
    var useAdLogUtils = false

    @JvmStatic
    fun logAds(vararg msgs: String) {
        // Logging is off by default and returns before any output is written.
        if (logEnabled.not()) return
        // AdLogUtils receives all messages in one call. Otherwise each message is written
        // separately at error level.
        if (useAdLogUtils) {
            AdLogUtils.d().d(1)
            AdLogUtils.b("AdsUtils", "===========广告商类型null========>> ", msgs)
            AdLogUtils.d().d(0)
        } else msgs.forEach { message ->
            Log.e("AdsUtils", "===========广告商类型null========>> $message")
        }
    }

    // MMKV 存储
    private val mmkv: MMKV by lazy {
        // The MMKV store is opened lazily on first access, so MMKV must be initialized before
        // then.
        MMKV.mmkvWithID("ads")
    }

    abstract class AdsInitHelper {
        companion object {
            @JvmStatic
            fun observeAdsInit(helper: AdsInitHelper?, initState: MutableLiveData<Int>?) {
                throw NullPointerException()
            }
        }
    }

    fun getAdsListener(): AdBannerView.AdsBannerListener? = null

    @JvmStatic
    fun getAdsInitHelper(): AdsInitHelper? = null
}
