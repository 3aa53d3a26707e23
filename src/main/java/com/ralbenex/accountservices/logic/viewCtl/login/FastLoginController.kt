/*
 * Handles one-tap login. setupViews keeps the view, wires the login button, and shows or hides the
 * alternative-login entry according to AccountConfig. Login proceeds only when the view model's
 * agreement flag is true. Otherwise an AgreementTipDialog appears, and confirming it sets the flag
 * and logs in. login shows loading and calls fastLogin. When the result arrives it shows the
 * message, then either finishes the account operation on success or notifies the stored view on
 * failure code "2201".
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import listener.ConfirmListener
import click.FastClick
import ui.loading.showLoading

/**
 * 快速登录控制器
 */
class FastLoginController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {

    /**
     * Kept only so the login result can notify the view. It stays null until setupViews runs.
     */
    private var controllerView: FastLoginControllerView? = null

    fun setupViews(fastLoginControllerView: FastLoginControllerView) {
        this.controllerView = fastLoginControllerView
        fastLoginControllerView.getLoginButton().setOnClickListener { onFastLoginClick(it) }
        fastLoginControllerView.getOtherLoginView()?.let {
            it.visibility = if (AccountConfig.getInstance().isOtherLoginEnabled()) View.VISIBLE else View.GONE
            it.setOnClickListener { v -> onAltLoginClick(fastLoginControllerView, v) }
        }
    }

    private fun onFastLoginClick(v: View) {
        if (FastClick.isFastClick()) return
        // A null LiveData value and false both count as not agreed, and either one leads to the
        // dialog.
        if (accountViewModel.agreementChecked().value == true) {
            login()
        } else {
            val dialog = AgreementTipDialog()
            dialog.setAgreementListener(FastLoginAgreementCallback(this))
            dialog.show(activity.supportFragmentManager, "agreement")
        }
    }

    private fun onAltLoginClick(views: FastLoginControllerView, v: View) {
        if (FastClick.isFastClick()) return
        views.showOtherLogin()
    }

    /**
     * 协议回调 #Lambda仅作用于单个方法
     */
    private class FastLoginAgreementCallback(
        private val controller: FastLoginController
    ) : ConfirmListener {
        override fun onConfirm() {
            // The flag is set before logging in, so later taps skip the dialog.
            controller.accountViewModel.agreementChecked().value = true
            controller.login()
        }

        override fun onCancel() {}
    }

    private fun login() {
        activity.showLoading()
       accountViewModel.fastLogin { isOk, msg, code ->
           activity.showToast(msg)
           activity.hideLoading()
           // Failures with any code other than "2201" only show the toast.
           if (!isOk) {
               if (code == "2201"){
                   controllerView?.onFastLoginFailed()
               }
           } else {
               activity.accountOperationFinish(accountViewModel)
           }
       }
    }
}
