/*
 * Registers the activity with AccountManager and at once shows a LoginPrivacyDialog. Cancel closes
 * the dialog and the activity. Confirm starts a coroutine in the dialog's lifecycle scope that
 * shows loading, calls AccountManager login and branches on the returned code.
 */
package com.ralbenex.accountservices.logic.quick

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.viewCtl.login.accountOperationFinish
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.commonbase.base.act.BaseActivity
import logging.Logger
import account.helper.AccountDataHelper
import kotlinx.coroutines.launch

class QuickLoginAct : BaseActivity() {

    companion object

    // Unregisters the captured launcher when the owner is destroyed, unless flagged otherwise
    class LauncherObserver : DefaultLifecycleObserver {
        var registered = false
        var launcher: ActivityResultLauncher<*>? = null

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            if (!registered) {
                launcher?.unregister()
            }
            // The observer removes itself so it does not stay attached to the owner's lifecycle.
            owner.lifecycle.removeObserver(this)
        }
    }

    override fun getLayoutId() = 0
    override fun onInitViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AccountManager.get().register(this)

        val dialog = LoginPrivacyDialog(this)

        // This closes both the dialog and the activity without setting a result.
        dialog.cancelCallback = {
            dialog.dismiss()
            finish()
        }
        dialog.confirmCallback = {

            dialog.lifecycleScope.launch {
                showLoading(true)

                // hideLoading and every branch below run only when login returns a non-null model.
                AccountManager.get().login()?.let { model ->
                    hideLoading()

                    Logger.d("test", "login result: ${model.code}")

                    // For code 2201, if a token is stored, the config is reset and the activity
                    // finishes without setting a result; if there is no token, it finishes with
                    // result 889.
                    when (model.code) {
                        "2201" -> {
                            if (AccountDataHelper.getToken() != null) {
                                AccountManager.get()
                                AccountConfig.current().reset()
                                dialog.dismiss()
                                finish()
                            } else {
                                setResult(889)
                                dialog.dismiss()
                                finish()
                            }
                        }
                        else -> {
                            // For any other code, success goes to accountOperationFinish with the
                            // activity-scoped AccountViewModel, and failure just closes the dialog
                            // and the activity.
                            if (model.ifSuccess) {
                                dialog.dismiss()
                                // Reads the member state, then finishes with 888.
                                accountOperationFinish(ViewModelProvider(this@QuickLoginAct)[AccountViewModel::class.java])
                            } else {
                                dialog.dismiss()
                                finish()
                            }
                        }
                    }
                }
            }
        }
        dialog.show()
    }
}
