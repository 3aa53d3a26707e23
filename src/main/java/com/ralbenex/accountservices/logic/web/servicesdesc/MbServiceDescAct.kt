/*
 * Membership service description screen: a title, a back button that finishes the activity, and a
 * web view on AccountConfig's URL.
 */
package com.ralbenex.accountservices.logic.web.servicesdesc

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.base.databinding.ActivityProtocolBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity

/**
 * The membership service's description page.
 */
class MbServiceDescAct : BaseVBActivity<ActivityProtocolBinding>() {
    override fun onInitViews() {
        binding.tvTitle.setText(R.string.bgas_mem_service_title)
        binding.btnBack.setOnClickListener { finish() }
        // The URL is read from AccountConfig each time the views are set up.
        binding.webView.loadUrl(AccountConfig.getInstance().memServiceDescUrl())
    }
}
