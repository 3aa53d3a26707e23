/*
 * Gathers the R.styleable entries that AdBannerView reads from its XML attributes under the names
 * its code uses.
 */
package com.belroro.ads

import com.ralbenex.eyecare.R

/**
 * AdBannerView's attributes (res/values/attrs.xml).
 */
object AdBannerStyleable {
    /**
     * The attribute array to obtain; the values below are indexes into it.
     */
    val AdBannerView = R.styleable.AdBannerView
    val bannerTypeAttr = R.styleable.AdBannerView_bannerType
    val bannerTypeFallbackAttr = R.styleable.AdBannerView_adType
    val autoLoadAttr = R.styleable.AdBannerView_autoLoad
    val hideWhenEmptyAttr = R.styleable.AdBannerView_hideWhenEmpty
    /**
     * The aspect size and placeholder entries configure the banner's layout.
     */
    val aspectSizeAttr = R.styleable.AdBannerView_aspectSize
    val placeholderSetAttr = R.styleable.AdBannerView_placeholderSet
    val placeholderLayoutIdAttr = R.styleable.AdBannerView_placeholderLayout
}
