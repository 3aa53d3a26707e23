/*
 * Shows a web page for one legal document. start launches the screen with a "type" extra, and
 * onCreate copies that extra into type. onInitViews then picks the title from type and builds the
 * page address from type, the app name, the platform, the locale language and, when present, the
 * channel meta-data. Finally it loads that address in the WebView.
 */
package com.ralbenex.base.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import com.ralbenex.base.databinding.ActivityProtocolBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.blankj.utilcode.util.MetaDataUtils
import res.Strings

class ProtocolActivity : BaseVBActivity<ActivityProtocolBinding>() {
    companion object {
        fun start(context: Context, type: String) {
            val intent = Intent(context, ProtocolActivity::class.java)
            intent.putExtra("type", type)
            // Needed because callers may pass the application context, which cannot start an
            // activity without a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Replaced from the intent in onCreate. onInitViews runs on the first onResume, so it always
     * sees the intent value.
     */
    var type: String = "privacy"

    override fun onInitViews() {
        binding.btnBack.setOnClickListener(::onCloseClicked)

        try {
            val webSettings: WebSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = false
            // The query is built in a fixed order: name, os, language, then an optional channelNo.
            // For example: name=Demo, os=android, language=en, channelNo=c1.
            val protocol = "https://privacy.vendor.example/app/$type"
            val appName = "?name=${BaseApplication.instance.getAppName()}"
            val os = "&os=android"

            val url = protocol + appName + os
            // Types with no title of their own, including unknown ones, show the privacy title,
            // while the address still uses the raw type.
            binding.tvTitle.setText(
                when (type) {
                    "privacy" -> {
                        Strings.privacyTitle
                    }

                    "userInfo" -> {
                        Strings.userInfoTitle
                    }

                    "thirdSDK" -> {
                        Strings.thirdSdkTitle
                    }

                    "userAgreement" -> {
                        Strings.userAgreementTitle
                    }

                    else -> {
                        Strings.privacyTitle
                    }
                }
            )
            val lan = if (BaseApplication.isLocaleLanguageToChinese) {
                "&language=zh"
            } else {
                "&language=en"
            }

            var puid = getChannelName()

            val channelNo = getChannelName()
            // A null or blank channel value leaves out the channelNo parameter entirely.
            if (channelNo.isNullOrBlank()) {
                puid = null
            }
            val newUrl = if (puid != null) {
                val puidUrl = "&channelNo=$puid"
                url + lan + puidUrl
            } else {
                url + lan
            }

            binding.webView.loadUrl(newUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while setting up or loading the page is shown as a toast instead of
            // crashing the screen.
            showToast(e.message ?: "error")
        }

    }


    fun getChannelName(): String? {
        return try {
            // Returns null when the lookup throws, so callers treat an error the same as an absent
            // channel.
            MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        } catch (e: Exception) {
            null
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getStringExtra("type") ?: "privacy"
    }
}
