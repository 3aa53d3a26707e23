/*
 * Builds the settings screen. onInitUI wires each row and its label to open a policy, background,
 * connect, about or system app-details page. It also shows the member name or a sign-in prompt,
 * depending on whether ShareUtils holds a token, and onResume repeats that check. The optimization
 * row opens SettingDialog through jumpToSettingPage, whose confirm button sends the user to the
 * system accessibility settings. The remaining helpers show fatigue and eye dialogs, and check or
 * request exemption from battery optimizations through PowerManager and a system settings intent.
 */
package com.ralbenex.eyecare.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.ralbenex.codeutils.LogUtils
import com.ralbenex.codeutils.ToastUtils
import com.ralbenex.commont.base.BaseActivity
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.activity.AboutActivity
import com.ralbenex.eyecare.activity.BackstageActivity
import com.ralbenex.eyecare.activity.ConnectActivity
import com.ralbenex.eyecare.activity.PrivacyActivity
import com.ralbenex.eyecare.activity.UserAgreeActivity
import com.ralbenex.eyecare.databinding.ActivitySettingsBinding
import com.ralbenex.eyecare.dialog.EyeDialog
import com.ralbenex.eyecare.dialog.FatigueDialog
import com.ralbenex.eyecare.dialog.FatigueTimeDialog
import com.ralbenex.eyecare.dialog.SettingDialog
import com.ralbenex.eyecare.utils.ShareUtils

class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_settings
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onInitUI(savedInstanceState: Bundle?) {
        dataBinding.optimization.setOnClickListener {
            // Only API levels above R get the accessibility dialog; on R and below, a toast with
            // the accessibility2 string is shown instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                jumpToSettingPage(this);
            } else {
                ToastUtils.showToast(this, R.string.accessibility2, 0)
            }

        }
        dataBinding.isMembership.setOnClickListener {
        }
        // A non-empty token counts as signed in and shows the stored member name; an empty one
        // shows the please_sign_in text.
        if (ShareUtils.getToken().isNotEmpty()) {
            dataBinding.tvName.text = ShareUtils.getMemberName()
        } else {
            dataBinding.tvName.text = getString(R.string.please_sign_in)
        }
        dataBinding.joinMembership.setOnClickListener {
        }
        dataBinding.loginUmeng.setOnClickListener {
            if (ShareUtils.getToken().isNotEmpty()) {
            }
        }
        dataBinding.privacyText.setOnClickListener {
            startActivity(Intent(this,PrivacyActivity::class.java))
        }
        dataBinding.privacyItem.setOnClickListener {
            startActivity(Intent(this,PrivacyActivity::class.java))
        }
        dataBinding.userAgreementText.setOnClickListener {
            startActivity(Intent(this,UserAgreeActivity::class.java))
        }
        dataBinding.userAgreementItem.setOnClickListener {
            startActivity(Intent(this,UserAgreeActivity::class.java))
        }
        dataBinding.backstageItem.setOnClickListener {
            startActivity(Intent(this,BackstageActivity::class.java))
        }
        dataBinding.backstageText.setOnClickListener {
            startActivity(Intent(this,BackstageActivity::class.java))
        }
        dataBinding.connectItem.setOnClickListener {
            startActivity(Intent(this,ConnectActivity::class.java))

        }
        dataBinding.backButton.setOnClickListener {
            finish()
        }

        dataBinding.appSettingsItem.setOnClickListener {
            // The package: scheme with this app's package name makes the system app-details screen
            // open on this app rather than on a list of apps.
            val uri: Uri = Uri.parse("package:" + packageName)
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }

        dataBinding.appSettingsText.setOnClickListener {
            val uri: Uri = Uri.parse("package:" + packageName)
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }

        dataBinding.connectText.setOnClickListener {
            startActivity(Intent(this,ConnectActivity::class.java))
        }
        // This listener replaces the one set earlier on connectItem; both open ConnectActivity, so
        // a tap behaves the same either way.
        dataBinding.connectItem.setOnClickListener {
            startActivity(Intent(this,ConnectActivity::class.java))
        }
        dataBinding.aboutItem.setOnClickListener {
            startActivity(Intent(this,AboutActivity::class.java))
        }
        dataBinding.aboutText.setOnClickListener {
            startActivity(Intent(this,AboutActivity::class.java))
        }
    }
    @RequiresApi(Build.VERSION_CODES.R)
    private fun  jumpToSettingPage(context:Context) {
        LogUtils.e("test_999","来了")
        SettingDialog( getString(R.string.accessibility))
            .setDialogListener(object : SettingDialog.SettingListener {
                override fun onConfirm(dialog: SettingDialog) {
                    val intent =  Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    // NEW_TASK lets startActivity launch from the passed context even when that
                    // context is not an Activity.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    // Both buttons dismiss the dialog themselves, so the dialog stays open if a
                    // callback returns early.
                    dialog.dismiss()
                }
                override fun onCancel(dialog: SettingDialog) {
                    dialog.dismiss()
                }
            })
            .show(supportFragmentManager, "")
    }

    /**
     * Re-reads the token on every resume, so the name label reflects a sign-in state that changed
     * while another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        if (ShareUtils.getToken().isNotEmpty()) {
            dataBinding.tvName.text = ShareUtils.getMemberName()
        } else {
            dataBinding.tvName.text = getString(R.string.please_sign_in)
        }

    }

    /**
     * Shows FatigueDialog; its cancelOver callback closes it.
     */
    private fun fatigueDialog(){


        FatigueDialog()
            .setOnDialogListener(object : FatigueDialog.OnDialogListener{
                override fun cancelOver(dialog: FatigueDialog) {
                    dialog.dismiss()
                }

                override fun share(dialog: FatigueDialog) {
                }

            }).show(supportFragmentManager,"")
    }

    /**
     * Shows FatigueTimeDialog, which is closed from its cancelOver callback.
     */
    private fun fatigueTimeDialog(){

        FatigueTimeDialog()
            .setOnDialogListener(object : FatigueTimeDialog.OnDialogListener{
                override fun cancelOver(dialog: FatigueTimeDialog) {
                    dialog.dismiss()
                }
            }).show(supportFragmentManager,"")

    }
    /**
     * Shows EyeDialog, which is closed from its cancelOver callback.
     */
    fun eyeDialog(){

        EyeDialog()
            .setOnDialogListener(object : EyeDialog.OnDialogListener{
                override fun cancelOver(dialog: EyeDialog) {
                    dialog.dismiss()
                }

            }).show(supportFragmentManager,"")

    }
    /**
     * Returns false when the power service cannot be obtained, so a missing PowerManager is
     * treated the same as not being exempt.
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    }
    fun requestIgnoreBatteryOptimizations(context: Context) {
        try {
            // Any failure to start the request screen, such as no activity handling the action, is
            // caught and printed rather than crashing the caller.
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.setData(Uri.parse("package:" + context.packageName))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
