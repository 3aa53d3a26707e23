/*
 * Splash screen base fragment. It inflates the osSplash layout without attaching it to the
 * container and logs any exception raised while setting it up, so the inflated view is always
 * returned. adsConfig is lateinit; reading it before assignment throws, and that error is caught
 * and logged. wasStopped records whether onStop has run.
 */
package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

abstract class BaseSplashAdsFragment : Fragment() {
    lateinit var adsConfig: AdsConfig
    private var wasStopped = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(AdsLayouts.osSplash, container, false).apply {
            try {
                val config = adsConfig
                val osAdImage = findViewById<ImageView>(AdsIds.osAdImage)
                throw NullPointerException()
            } catch (e: Exception) {
                AdsUtils.logAds("showOSAd onCreateView error: ${e.message ?: ""}")
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }


}
