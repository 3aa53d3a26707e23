package com.belroro.ads

/**
 * The app's ad settings: its name and logo for the ad network, the network's app id, and the ad
 * codes of the splash, interstitial, feed and banner ads.
 */
data class ADSConfig(
    val appName: String,
    val appNameRes: Int,
    val appDescRes: Int,
    val logoRes: Int,
    val appId: String,
    val splashCodeId: String,
    val interstitialCodeId: String,
    val feedCodeId: String,
    val bannerConfig: ADSBannerConfigBean
)

/**
 * A banner's ad code and its refresh interval in seconds (0: none).
 */
data class ADSBannerConfigBean(val codeId: String, val refreshInterval: Int)
