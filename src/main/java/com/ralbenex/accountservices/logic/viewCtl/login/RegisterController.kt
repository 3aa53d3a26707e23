/*
 * Drives the registration form. init wires the register and send-code views of a
 * VerificationCallback to click handlers. A register tap validates phone, name and code, needs
 * agreement acceptance (asking through AgreementTipDialog if it is missing) and calls the view
 * model's register. On success it logs in with the same phone and code, then finishes the account
 * operation. A send-code tap validates the phone, requests a code and, on success, counts down for
 * 60 seconds in the send-code button's text.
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
import ui.loading.showLoading
import click.FastClick
import utils.PhoneUtil

/**
 * 注册控制器, 付责处理注册操作
 */
class RegisterController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {
    private var controllerView: VerificationCallback? = null

    /**
     * Must be called before any taps are handled; the click handlers use the callback passed here
     * directly, not the stored controllerView field.
     */
    fun init(registerControllerView: VerificationCallback) {
        this.controllerView = registerControllerView
        registerControllerView.registerView().setOnClickListener { onRegisterClick(registerControllerView) }
        registerControllerView.sendCodeView().setOnClickListener { onSendCodeClick(registerControllerView, it) }
    }

    private fun onRegisterClick(controllerView: VerificationCallback) {
        // Taps that FastClick reports as fast are ignored, so one burst of taps sends at most one
        // request.
        if (!FastClick.isFastClick()) {
            val name = controllerView.name()
            val phone = controllerView.phone()
            val code = controllerView.code()
            // Checks run phone, then name, then code, and stop at the first failure, so each tap
            // shows at most one toast.
            if (!PhoneUtil.isValid(phone)) {
                activity.showToastRes(StringRes.phoneInvalid)
                return
            }
            if (name.isEmpty()) {
                activity.showToastRes(StringRes.emptyName)
                return
            }
            if (code.isEmpty()) {
                activity.showToastRes(StringRes.codeEmpty)
                return
            }
            // Wrapped in a lambda so the same request can run right away or later from the
            // agreement dialog's confirm.
            var registerAction = {
                activity.showLoading()
                this.accountViewModel.register(phone, code, name) { success, msg ->
                    activity.hideLoading()
                    if (success) {
                        // 注册成功后使用同一手机号和验证码登录
                        accountViewModel.login(phone, code) { loginSuccess, _ ->
                            if (loginSuccess) {
                                // If the follow-up login fails, this controller shows nothing and
                                // the form stays open.
                                activity.accountOperationFinish(accountViewModel)
                            }
                        }
                    } else {
                        // On failure the server's message is shown.
                        activity.showToast(msg)
                    }
                }
            }
            if (controllerView.isAgreed()){
                registerAction()
            } else {
                AgreementTipDialog().let {
                    it.setAgreementListener(object : AgreementListener {
                        override fun onConfirm() {
                            // Marks the view agreed before registering, so a later tap skips the
                            // dialog.
                            controllerView.setAgreed(true)
                            registerAction()
                        }

                        // Cancelling leaves agreement unset and sends no request.
                        override fun onCancel() {
                        }

                    })
                    it.show(activity.supportFragmentManager, "agreement")
                }
            }
        }
    }

    private fun onSendCodeClick(controllerView: VerificationCallback , view: View) {
        if (!FastClick.isFastClick()) {
            val sendCodeView = view as TextView
            // The button text doubles as its state: while it shows a countdown such as "42s" it
            // does not equal the send-code string, so taps do nothing until the countdown ends.
            if (sendCodeView.text == activity.getString(StringRes.sendCode)) {
                val phone = controllerView.phone()
                if (!PhoneUtil.isValid(phone)) {
                    activity.showToastRes(StringRes.phoneInvalid)
                    return
                }
                this.activity.showLoading()
                accountViewModel.sendCode(phone) { success, msg ->
                    activity.hideLoading()
                    // The server's message is shown on both success and failure.
                    activity.showToast(msg)
                    if (success) {
                        // Runs in the activity's lifecycle scope, so the countdown stops if the
                        // activity is destroyed.
                        activity.lifecycleScope.launch {
                            // Shows 60s, 59s, down to 1s, one second apart (about 60 seconds in
                            // all), and then restores the send-code text.
                            for (i in 60 downTo 1) {
                                controllerView.sendCodeView().text = "${i}s"
                                delay(1000)
                            }
                            controllerView.sendCodeView().setText(this@RegisterController.activity.getString(StringRes.sendCode))
                        }
                    }
                }
            }
        }
    }
}
