/*
 * Handles a phone login form supplied as an AccountFormCallback; bindListeners must be called
 * first to hook up the login button and the optional send-code view. A login tap is debounced and
 * checks the phone and the input for the current mode, SMS code or password. It then builds the
 * matching login call as a deferred lambda, which runs at once if the agreement box is checked, or
 * after the user agrees in AgreementTipDialog. A successful login closes the page through
 * accountOperationFinish, while a send-code tap requests a code and starts a 60-second countdown
 * on that view.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.AgreementListener
import click.FastClick
import utils.PhoneUtil

class LoginController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {

    /**
     * Set by the last bindListeners call; the click handlers use their controllerView argument
     * instead of this field.
     */
    private var loginControllerView: AccountFormCallback? = null
    fun bindListeners(loginControllerView: AccountFormCallback) {
        this.loginControllerView = loginControllerView
        loginControllerView.getLoginButton().setOnClickListener {
            onLoginClick(loginControllerView, this, it)
        }

        // The send-code view may be null, in which case no code button is wired.
        loginControllerView.getSendCodeView()?.setOnClickListener {
            onCodeClick(this, loginControllerView, it)
        }
    }

    private fun onLoginClick(
        controllerView: AccountFormCallback,
        controller: LoginController,
        v: View
    ) {

        if (FastClick.isFastClick()) {
            return
        }

        val phone = controllerView.getPhone()
        val password = controllerView.getPassword()
        val smsCode = controllerView.getSmsCode()

        if (!PhoneUtil.isValid(phone)) {
            activity.showToastRes(StringRes.phoneInvalid)
            return
        }

        // A return in either branch exits onLoginClick before any request is made; otherwise the
        // branch yields a lambda, so the same login can run now or later from the agreement
        // dialog's onAgree.
        val invokeOperation: () -> Unit = if (controllerView.isSmsMode()) {
            // 验证码录入
            if (smsCode.isEmpty()) {
                activity.showToastRes(StringRes.codeEmpty)
                return
            } else {
                {
                    activity.showLoading()
                    // On failure the callback only hides the loading view; on success it toasts
                    // the message and hands off to accountOperationFinish, which shows its own
                    // loading view.
                    accountViewModel.loginBySmsCode(phone, smsCode) { success, message ->
                        activity.hideLoading()
                        if (success) {
                            activity.showToast(message)
                            activity.accountOperationFinish(accountViewModel)
                        }
                    }
                }
            }

        } else {
            // 密码不为空
            if (password.isEmpty()) {
                activity.showToastRes(StringRes.inputEmpty)
                return
            } else {
                {
                    activity.showLoading()
                    accountViewModel.loginByPassword(
                        phone,
                        password
                    ) { success, message ->
                        activity.hideLoading()
                        if (success) {
                            activity.showToast(message)
                            activity.accountOperationFinish(accountViewModel)
                        }
                    }

                }
            }
        }

        if (smsCode.isEmpty() && password.isEmpty()) {
            activity.showToastRes(StringRes.inputEmpty)
            return
        }

        if (controllerView.isAgreementChecked()) {
            invokeOperation()
        } else {
            val agreementTipDialog = AgreementTipDialog()
            agreementTipDialog.setAgreementListener(object : AgreementListener {
                override fun onCancel() = Unit

                // Agreeing ticks the box before logging in, so a later tap on login goes straight
                // to invokeOperation; cancelling does nothing.
                override fun onAgree() {
                    controllerView.setAgreementChecked(true)
                    invokeOperation()
                }

            })
            agreementTipDialog.show(activity.supportFragmentManager, "agreement")
        }
    }

    private fun onCodeClick(
        controller: LoginController,
        controllerView: AccountFormCallback,
        view: View
    ) {
        if (FastClick.isFastClick()) {
            return
        }
        val text = (view as TextView).text
        // A request is sent only when the view shows the send-code text; during the countdown the
        // text reads, for example, "42s", so taps are ignored until the text is restored.
        if (text == activity.getString(StringRes.sendCode)) {

            val phoneNumber = controllerView.getPhone()
            if (!PhoneUtil.isValid(phoneNumber)) {
                activity.showToastRes(StringRes.phoneInvalid)
                return
            }
            controller.activity.showLoading()
            accountViewModel.sendLoginCode(phoneNumber) { success, message ->
                controller.activity.hideLoading()
                if (success) {
                    controller.activity.showToast(message)
                    // 60 秒倒计时后恢复发送验证码文字
                    controller.activity.lifecycleScope.launch {
                        (60 downTo 1).forEach {
                            // The text steps through 60s, 59s … 1s about once a second and returns
                            // to the send-code string roughly 60 seconds after success;
                            // lifecycleScope cancels this loop if the activity is destroyed.
                            controllerView.getSendCodeView()?.text = "${it}s"
                            delay(1000)
                        }
                        controllerView.getSendCodeView()?.text =
                            controller.activity.getString(StringRes.sendCode)
                    }
                }
            }
        }
    }

}
