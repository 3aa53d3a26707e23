/*
 * Shows the user agreement in a JavaScript-enabled WebView. LocaleHelper decides between the
 * Chinese page, which includes a channel number, and the English page, and the back button
 * finishes.
 */
package com.ralbenex.eyecare.activity

import locale.LocaleHelper
import android.view.View
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.databinding.ActivityUseragreeBinding

class UserAgreeActivity : BaseVBActivity<ActivityUseragreeBinding>() {
    override fun onInitViews() {
        loadUserAgreement()
    }

    fun loadUserAgreement() {
        // 设置返回按钮点击事件
        binding.backButton.setOnClickListener { onBackClick(it) }
        
        binding.webView.settings.javaScriptEnabled = true

        // Unlike PrivacyActivity, no "uri" extra is read, so the page depends only on the language
        // check.
        val isChinese = LocaleHelper.isChinese()
        if (isChinese) {
            binding.webView.loadUrl("https://privacy.ralbenex.cn/app/userAgreement?name=eyecare&os=android&language=zh&channelNo=6")
        } else {
            binding.webView.loadUrl("https://privacy.ralbenex.cn/app/userAgreement?name=eyecare&os=android&language=en")
        }
    }
    
    private fun onBackClick(view: View) {
        finish()
    }
}
