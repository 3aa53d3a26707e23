/*
 * Shows the app's name and version read from the installed package, and finishes on the back
 * button. Its beian item opens a page in WebActivity.
 */
package com.ralbenex.eyecare.activity

import android.content.Intent
import android.view.View
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.databinding.ActivityAboutBinding
import com.blankj.utilcode.util.AppUtils

class AboutActivity : BaseVBActivity<ActivityAboutBinding>() {


    override fun onInitViews() {
        initViews()
    }

    fun initViews() {
        binding.appNameText.text = AppUtils.getAppName()
        
        binding.versionText.text = AppUtils.getAppVersionName(packageName)
        
        // 设置返回按钮点击事件
        binding.backButton.setOnClickListener { onBackClick(it) }
        
        // 设置备案记录点击事件
        binding.beianItem.setOnClickListener { openBeianRecord(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun openBeianRecord(view: View) {
        // The "uri" and "title" keys must match the extras WebActivity reads, and the title
        // replaces WebActivity's header text.
        startActivity(
            Intent(this, WebActivity::class.java)
                .putExtra("uri", "https://beian.miit.gov.cn")
                .putExtra("title", "APP备案号")
        )
    }

}
