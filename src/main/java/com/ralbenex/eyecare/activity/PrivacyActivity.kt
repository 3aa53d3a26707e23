/*
 * Loads the privacy policy into a JavaScript-enabled WebView. Without a "uri" extra it picks a
 * Chinese or English policy page from LocaleHelper. With one, it appends an install channel read
 * from the app's manifest meta-data.
 */
package com.ralbenex.eyecare.activity

import locale.LocaleHelper
import android.content.pm.PackageManager
import android.view.View
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.databinding.ActivityPrivacyBinding

class PrivacyActivity : BaseVBActivity<ActivityPrivacyBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun onInitViews() {
        loadPrivacyPage()
    }

    fun loadPrivacyPage() {
        val uri = intent.getStringExtra("uri")

        // 设置返回按钮点击事件
        binding.backButton.setOnClickListener { onBackClick(it) }
        
        binding.webView.settings.javaScriptEnabled = true

        // A null extra and an empty extra both fall back to the built-in pages. SettingsActivity
        // passes no extra, so opening this screen from there lands here.
        if (uri == null || uri.isEmpty()) {
            val isChinese = LocaleHelper.isChinese()
            if (isChinese) {
                binding.webView.loadUrl("https://privacy.ralbenex.cn/app/privacy?name=eyecare&os=android&language=zh&channelNo=6")
            } else {
                binding.webView.loadUrl("https://privacy.ralbenex.cn/app/privacy?name=eyecare&os=android&language=en")
            }
        } else {
            val applicationInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = applicationInfo.metaData
            // The channel lookup falls back in order: this meta-data key, then "install_channel",
            // then the literal "qq".
            var channel: String? = bundle.getString("UMENG_CHANNEL")
            if (null == channel) {
                channel = bundle.getString("install_channel")
                if (null == channel) {
                    channel = "qq"
                }
            }

            // Plain concatenation with no separator. For example, a uri ending in "channel=" with
            // neither meta-data key present yields a URL ending in "channel=qq".
            binding.webView.loadUrl(uri + channel)
        }
    }
    
    private fun onBackClick(view: View) {
        finish()
    }
}
