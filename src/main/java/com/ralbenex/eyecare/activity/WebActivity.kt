/*
 * Generic web-page screen that reuses the privacy layout. It loads the "uri" extra into a WebView
 * set up for JavaScript, DOM storage and wide-viewport scaling, and sets the header from the
 * "title" extra when one is present.
 */
package com.ralbenex.eyecare.activity

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.databinding.ActivityPrivacyBinding

class WebActivity : BaseVBActivity<ActivityPrivacyBinding>() {

    override fun onInitViews() {
        setupWebView()
    }

    fun setupWebView() {
        val uri = intent.getStringExtra("uri")

        // 设置返回按钮点击事件
        binding.backButton.setOnClickListener { onBackClick(it) }

        // 配置WebView设置
        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
        }

        // 加载URL
        if (uri != null && !TextUtils.isEmpty(uri)) {
            binding.webView.loadUrl(uri)
        }

        // 设置标题
        intent.getStringExtra("title")?.let {
            binding.titleText.text = it
        }

        // 设置WebViewClient
        binding.webView.webViewClient = DefaultWebViewClient()
    }
    
    private fun onBackClick(view: View) {
        finish()
    }

    class DefaultWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning false lets this WebView load every URL itself instead of handing it to
            // another app.
            return false
        }
    }
}
