/*
 * Static screen whose only action is the back button, which finishes the activity.
 */
package com.ralbenex.eyecare.activity

import android.view.View
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.databinding.ActivityBackstageBinding

class BackstageActivity : BaseVBActivity<ActivityBackstageBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_backstage
    }

    override fun onInitViews() {
        initViews()
    }

    fun initViews() {
        // Both views are hidden in code whatever visibility the layout gives them.
        binding.hiddenHint.visibility = View.GONE
        binding.hiddenIcon.visibility = View.GONE
        
        // 设置返回按钮点击事件
        binding.backButton.setOnClickListener { onBackClick(it) }
    }
    
    private fun onBackClick(view: View) {
        finish()
    }
}
