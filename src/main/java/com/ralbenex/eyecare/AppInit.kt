/*
 * Holds the app's ad configuration and the startup and ad-delegate hooks, as one shared singleton.
 * Ads are turned off whenever ShareUtils reports a VIP user. Banner requests go to
 * AdsUtils.showBanner through a wrapper listener that forwards every event to the caller and also
 * logs load errors. isSwitchAd, getCodeSize and showBannerAd come from
 * AdBannerView.AdBannerViewDelegate, not from BaseAppInit.
 */
package com.ralbenex.eyecare

import android.content.Context
import android.util.Size
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.belroro.ads.ADSBannerConfigBean
import com.belroro.ads.ADSConfig
import com.belroro.ads.AdBannerView
import com.belroro.ads.AdsUtils
import com.ralbenex.codeutils.LogUtils
import com.ralbenex.eyecare.utils.ShareUtils

object AppInit : BaseAppInit, AdBannerView.AdBannerViewDelegate {

    val ttADSConfig = ADSConfig(
        "护眼宝",
        R.string.app_name,
        R.string.app_name,
        R.drawable.logo,
        "YOUR_APP_ID",
        "YOUR_SPLASH_ID",
        " ",
        "YOUR_FEED_ID",
        bannerConfig = ADSBannerConfigBean("YOUR_BANNER_ID", 0)
    )


    override fun init(app: BaseApp) {

    }

    /**
     * adsInit runs before the log call, so the log line marks the point after that step has
     * returned.
     */
    override fun initAfterPrivacy(app: Context) {
        adsInit(app)
        LogUtils.e("test_ads", "laile")
    }

    /**
     * Negates the VIP flag, so a VIP user gets false and a non-VIP user gets true.
     */
    override fun isSwitchAd(): Boolean {
        return !ShareUtils.getIsVip()
    }

    /**
     * Returns null for every tag, so no fixed size is given for any code.
     */
    override fun getCodeSize(tag: Int): Size? {
        return null
    }

    /**
     * tag is ignored, and null is always returned, so no banner size is reported back even after a
     * successful load.
     */
    override fun showBannerAd(
        tag: Int,
        activity: AppCompatActivity,
        container: FrameLayout,
        listener: AdsUtils.BannerAdsListener
    ): Size? {
        com.blankj.utilcode.util.LogUtils.e("test_", listener)
        AdsUtils.showBanner(activity = activity, container = container, listener = object :
            AdsUtils.BannerAdsListener {
            override fun onAdLoaded() {
                listener.onAdLoaded()
            }

            override fun onAdLoadError(vararg error: Any) {
                // The spread operator passes the received errors on as separate arguments rather
                // than as one nested array.
                listener.onAdLoadError(*error)
                com.blankj.utilcode.util.LogUtils.e("test_", error)
            }

            override fun onAdShow() {
                listener.onAdShow()
            }

            override fun onAdClick() {
                listener.onAdClick()
            }

            override fun onAdClosed() {
                listener.onAdClosed()
            }

        })
        return null
    }


    fun adsInit(app: Context) {
    }

}
