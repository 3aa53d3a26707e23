/*
 * Shared ad helper. It holds the ad switch keys, logging and wrappers that call AdNetwork.load and
 * translate each AdNetwork.Callback event into the matching method of a splash, banner or
 * interaction listener. Splash ads need a container id in the activity, banners need a container,
 * and interaction ads use none.
 */
package com.belroro.ads

import adnetwork.AdNetwork
import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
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
        // When logEnabled is false, nothing is logged and nothing below runs.
        if (logEnabled.not()) return
        // LogUtils receives all messages in one call. Otherwise each message is written
        // separately at error level.
        if (useAdLogUtils) {
            // The stack depth is changed only around this call and is set back to 0 afterwards.
            LogUtils.getConfig().setStackDeep(1)
            LogUtils.eTag("AdsUtils", "===========广告商类型null========>> ", msgs)
            LogUtils.getConfig().setStackDeep(0)
        } else msgs.forEach { message ->
            Log.e("AdsUtils", "===========广告商类型null========>> $message")
        }
    }

    // MMKV 存储
    private val mmkv: MMKV by lazy {
        // Opened on first access only; MMKV must be initialized by then.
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

    interface SplashAdsListener {
        fun onAdLoaded()
        fun onTimeout()
        fun onAdFailedToLoad(vararg error: Any?)
        fun onAdShow()
        fun onAdDismissed()
    }

    interface BannerAdsListener {
        fun onAdLoaded()
        fun onAdLoadError(vararg error: Any)
        fun onAdShow()
        fun onAdClick()
        fun onAdClosed()
    }

    interface InteractionListener {
        /**
         * Empty default bodies let callers override only the events they need.
         */
        fun onAdLoaded() {}
        fun onAdFailedToLoad(vararg error: Any?) {}
        fun onAdShow() {}
        fun onAdClosed() {}
    }

    /**
     * The splash ad codeId in the view containerId of activity; a failure or a timeout ends it.
     */
    fun showOSAd(activity: Activity, containerId: Int, codeId: String, listener: SplashAdsListener) {
        // findViewById returns null when the id is not in the activity's layout, and that null is
        // passed on as the container.
        AdNetwork.load(activity, codeId, activity.findViewById(containerId), object : AdNetwork.Callback {
            override fun onLoaded() = listener.onAdLoaded()
            override fun onError(code: Int, message: String) = listener.onAdFailedToLoad(code, message)
            override fun onShown() = listener.onAdShow()
            override fun onClosed() = listener.onAdDismissed()
        })
    }

    fun showBanner(activity: AppCompatActivity, container: FrameLayout, listener: BannerAdsListener) {
        // The code id is always SHOW_BANNER_KEY. The callback here has no click event, so
        // onAdClick is never called from this path.
        AdNetwork.load(activity, SHOW_BANNER_KEY, container, object : AdNetwork.Callback {
            override fun onLoaded() = listener.onAdLoaded()
            override fun onError(code: Int, message: String) = listener.onAdLoadError(code, message)
            override fun onShown() = listener.onAdShow()
            override fun onClosed() = listener.onAdClosed()
        })
    }

    fun showInteraction(activity: Activity, codeId: String?, listener: InteractionListener) {
        // A null codeId falls back to SHOW_INTERSTITIAL_KEY. No container is passed, so AdNetwork
        // receives only the activity.
        AdNetwork.load(activity, codeId ?: SHOW_INTERSTITIAL_KEY, null, object : AdNetwork.Callback {
            override fun onLoaded() = listener.onAdLoaded()
            override fun onError(code: Int, message: String) = listener.onAdFailedToLoad(code, message)
            override fun onShown() = listener.onAdShow()
            override fun onClosed() = listener.onAdClosed()
        })
    }

    fun getAdsListener(): AdBannerView.AdsBannerListener? = null

    @JvmStatic
    fun getAdsInitHelper(): AdsInitHelper? = null
}
