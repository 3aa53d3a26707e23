package com.ralbenex.eyecare.activity

import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.databinding.ActivityConnectBinding

/**
 * The contact page: how to reach the app's makers.
 */
class ConnectActivity : BaseVBActivity<ActivityConnectBinding>() {
    override fun onInitViews() {
        binding.backButton.setOnClickListener { finish() }
    }
}
