/*
 * Acts as the launch screen. Until the user accepts the privacy dialog, launches stop at
 * HintDialog; after that, launches go straight to MainActivity. Accepting stores the consent flag,
 * runs AppInit.initAfterPrivacy and then navigates, while cancelling closes the screen. showOs can
 * put a splash ad in front of MainActivity when the VIP flag is false, and moves on when the ad
 * times out, fails or is dismissed.
 */
package com.ralbenex.eyecare.main

import android.content.Intent
import com.belroro.ads.AdsUtils
import com.ralbenex.codeutils.LogUtils
import com.ralbenex.commont.base.BaseActivity
import com.ralbenex.eyecare.AppInit
import com.ralbenex.eyecare.MMKVUtils
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.activity.PrivacyActivity
import com.ralbenex.eyecare.activity.UserAgreeActivity
import com.ralbenex.eyecare.databinding.ActivityStartBinding
import com.ralbenex.eyecare.dialog.HintDialog
import com.ralbenex.eyecare.utils.ShareUtils
import android.os.Bundle

class StartActivity : BaseActivity<ActivityStartBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_start
    }

    override fun onInitUI(savedInstanceState: Bundle?) {
        if (MMKVUtils.privacy == false){
            showPrivacyDialog()
        }else{
            goMainActivity()
        }
    }
    private fun showPrivacyDialog() {
        HintDialog()
            .setOnDialogListener(object : HintDialog.OnDialogListener {
                override fun confirm(dialog: HintDialog) {
                    LogUtils.e("test_ads","laile")
                    // The flag is saved before initialization and navigation, so later launches
                    // skip the dialog. The application context is passed so that initialization
                    // keeps no reference to this activity.
                    MMKVUtils.privacy = true
                    AppInit.initAfterPrivacy(this@StartActivity.applicationContext)
                    goMainActivity()
                    dialog.dismiss()
                }

                // The policy pages open over the dialog without dismissing it, so the user comes
                // back to the same choice.
                override fun privacy(dialog: HintDialog) {
                    val intent = Intent(this@StartActivity, PrivacyActivity::class.java)
                    startActivity(intent)
                }

                override fun userAgree(dialog: HintDialog) {
                    val intent = Intent(this@StartActivity, UserAgreeActivity::class.java)
                    startActivity(intent)
                }

                override fun cancelOver(dialog: HintDialog) {
                    // Declining only closes the start screen, so MainActivity is never opened and
                    // the consent flag stays unset.
                    finish()

                }

                override fun onDialogClick(dialog: HintDialog) {
                }

            })
            .show(  supportFragmentManager, "")
    }

    fun showOs(){
        if (ShareUtils.getIsVip() == false) {
            AdsUtils.showOSAd(this, R.id. showos, "YOUR_SPLASH_AD_ID", object : AdsUtils.SplashAdsListener {
                // Loading and showing only log; navigation waits for a timeout, a load failure or
                // the ad being dismissed.
                override fun onAdLoaded() {
                    LogUtils.eTag("test_", "onAdLoaded")
                }

                override fun onTimeout() {
                    LogUtils.eTag("test_", "onTimeout")
                    goMainActivity()
                }

                override fun onAdFailedToLoad(vararg error: Any?) {
                  goMainActivity()
                    LogUtils.eTag("test_", "onAdFailedToLoad", *error)
                }

                override fun onAdShow() {
                    LogUtils.eTag("test_", "onAdShow")
                }

                override fun onAdDismissed() {
                    LogUtils.eTag("test_", "onAdDismissed")
                    goMainActivity()
                }
            })

        }else {
            goMainActivity()
        }
    }

    fun goMainActivity(){
        // finish removes the start screen from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(Intent(this,MainActivity::class.java))
        finish()
    }
}
