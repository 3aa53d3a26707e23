/*
 * Launch gate for privacy consent. If consent was already recorded, it forwards straight to
 * MainActivity. Otherwise it shows a non-cancelable dialog: the agree button records consent and
 * continues, and the exit button ends the process. The dialog object is built every time, even
 * when it isn't shown, so onDestroy can dismiss it.
 */
package com.ralbenex.eyecare.activity

import android.content.Intent
import com.ralbenex.base.core.PrivacyTipsHelper
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.ralbenex.commonbase.base.dialog.BaseVBDialog
import com.ralbenex.eyecare.databinding.ActivityStartBinding
import com.ralbenex.eyecare.databinding.DialogHint1Binding
import kotlin.system.exitProcess

class StartActivity : BaseVBActivity<ActivityStartBinding>() {

    lateinit var privacyPolicyDialog: BaseVBDialog<DialogHint1Binding>
    /**
     * Starts at 0, and the agree handler measures elapsed time against it.
     */
    var startTime: Long = 0

    override fun onInitViews() {
        showPrivacyDialog()
    }

    fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun showPrivacyDialog() {
        privacyPolicyDialog = object : BaseVBDialog<DialogHint1Binding>(this) {
            override fun initViews() {
                setCancelable(false)
                val helper = PrivacyTipsHelper()
                helper.setPrivacyText(binding.dialogContent1)
                
                binding.agreeButton.setOnClickListener { 
                    helper.onConfirm.invoke()
                    // With startTime at its initial 0, the difference equals the current epoch
                    // milliseconds, far above 1000, so a tap navigates. Consent is recorded by
                    // onConfirm before this check either way.
                    if (System.currentTimeMillis() - startTime > 1000) {
                        navigateToMain()
                    }
                }
                
                binding.exitButton.setOnClickListener { 
                    // Terminates the whole process with status 0, not just this activity.
                    exitProcess(0)
                }
            }
        }

        if (!PrivacyTipsHelper.isAccepted()) {
            privacyPolicyDialog.show()
        } else {
            navigateToMain()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requires onInitViews to have run, because reading the lateinit dialog before it is
        // assigned throws.
        privacyPolicyDialog.dismiss()
    }
}
