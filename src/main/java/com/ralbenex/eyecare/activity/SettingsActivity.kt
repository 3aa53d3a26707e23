/*
 * Settings menu where each row and its label open a screen: privacy policy, user agreement,
 * backstage, contact, about, or the system app-details page for this package. The back button
 * finishes the activity. Every handler ignores the clicked view, and each item/text pair of
 * handlers does the same thing, so a change to one usually belongs in its twin as well.
 */
package com.ralbenex.eyecare.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.databinding.ActivitySettingsBinding
import com.blankj.utilcode.util.ToastUtils

class SettingsActivity : BaseVBActivity<ActivitySettingsBinding>() {

    /**
     * Lazy delegate: the view model is created only on first access and is scoped to this
     * activity.
     */
    private val accountViewModel: AccountViewModel by viewModels()

    override fun onInitViews() {
        // 设置点击监听器
        binding.toastItem.setOnClickListener { showMessage(it) }
        
        binding.privacyText.setOnClickListener { onPrivacyClick(it) }
        binding.privacyItem.setOnClickListener { onPrivacyItemClick(it) }
        binding.userAgreementText.setOnClickListener { onUserAgreementClick(it) }
        binding.userAgreementItem.setOnClickListener { onUserAgreementItemClick(it) }
        binding.backstageText.setOnClickListener { onBackstageClick(it) }
        binding.backstageItem.setOnClickListener { onBackstageItemClick(it) }
        binding.connectItem.setOnClickListener { onConnectIconClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.appSettingsItem.setOnClickListener { onAppSettingsItemClick(it) }
        binding.appSettingsText.setOnClickListener { onAppSettingsClick(it) }
        binding.connectText.setOnClickListener { onConnectClick(it) }
        binding.connectItem.setOnClickListener { onConnectTextClick(it) }
        binding.aboutItem.setOnClickListener { onAboutClick(it) }
        binding.aboutText.setOnClickListener { onAboutTitleClick(it) }
    }
    
    // 点击处理方法
    private fun showMessage(view: View) {
        // Shows the settings_toast string resource briefly, with no navigation.
        ToastUtils.showShort(R.string.settings_toast)
    }

    private fun onPrivacyClick(view: View) {
        // No "uri" extra is passed, so PrivacyActivity loads its built-in locale-based page.
        startActivity(Intent(this, PrivacyActivity::class.java))
    }

    private fun onPrivacyItemClick(view: View) {
        startActivity(Intent(this, PrivacyActivity::class.java))
    }

    private fun onUserAgreementClick(view: View) {
        startActivity(Intent(this, UserAgreeActivity::class.java))
    }

    private fun onUserAgreementItemClick(view: View) {
        startActivity(Intent(this, UserAgreeActivity::class.java))
    }

    private fun onBackstageClick(view: View) {
        // Opens BackstageActivity, which only displays static content.
        startActivity(Intent(this, BackstageActivity::class.java))
    }

    private fun onBackstageItemClick(view: View) {
        startActivity(Intent(this, BackstageActivity::class.java))
    }

    private fun onConnectIconClick(view: View) {
        // ConnectActivity is started with no extras.
        startActivity(Intent(this, ConnectActivity::class.java))
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAppSettingsItemClick(view: View) {
        // The action string opens the platform's app-details settings screen. The "package:" URI
        // built from the runtime package name selects this app rather than another one.
        val intent = Intent(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.parse("package:$packageName")
        )
        startActivity(intent)
    }

    private fun onAppSettingsClick(view: View) {
        val intent = Intent(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.parse("package:$packageName")
        )
        startActivity(intent)
    }

    private fun onConnectClick(view: View) {
        startActivity(Intent(this, ConnectActivity::class.java))
    }

    private fun onConnectTextClick(view: View) {
        startActivity(Intent(this, ConnectActivity::class.java))
    }

    private fun onAboutClick(view: View) {
        // AboutActivity reads the name and version itself, so no extras are needed.
        startActivity(Intent(this, AboutActivity::class.java))
    }

    private fun onAboutTitleClick(view: View) {
        startActivity(Intent(this, AboutActivity::class.java))
    }
}
