/*
 * Controls the forgot-password screen. setupListeners connects the submit button and the send-code
 * view. Submitting validates phone, then code, then password, shows loading and asks the view
 * model to reset the password. On success the screen is closed through the back-press dispatcher.
 * Requesting a code validates the phone and calls sendResetCode. On success it runs a 60-second
 * countdown on the send-code text, which blocks repeat requests until the default label returns.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.PhoneUtil
import click.FastClick
import ui.loading.showLoading

/**
 * 忘记密码页面控制器
 */
class ForgetPasswordController(
    val activity: BaseActivity,
    private val accountViewModel: AccountViewModel,
) {

    fun setupListeners(forgetPSDControllerView: ForgetPasswordControllerView) {
        forgetPSDControllerView.getSubmitButton().setOnClickListener { onSubmitClick(forgetPSDControllerView) }
        forgetPSDControllerView.getSendCodeView().setOnClickListener { onSendCodeClick(forgetPSDControllerView, it) }
    }

    /**
     * Each failed check shows its own toast and returns before loading starts, so the first
     * failure wins. For example, an invalid phone hides an empty code or password.
     */
    private fun onSubmitClick(views: ForgetPasswordControllerView) {
        if (FastClick.isFastClick()) return

        val phone = views.getPhone()
        val password = views.getPassword()
        val code = views.getCode()

        if (!PhoneUtil.isValid(phone)) {
            activity.showToastRes(StringRes.phoneInvalid)
            return
        }
        if (code.isEmpty()) {
            activity.showToastRes(StringRes.codeEmpty)
            return
        }
        if (password.isEmpty()) {
            activity.showToastRes(StringRes.inputEmpty)
            return
        }

        activity.showLoading()
        val callback = ResetPasswordCallback(this)
        accountViewModel.resetPassword(phone, code, password) { isOk, msg -> callback.onResetResult(isOk, msg) }
    }

    /**
     * 重置密码回调   #Lambda仅作用于单个方法
     */
    private class ResetPasswordCallback(
        private val controller: ForgetPasswordController
    ) {
        /**
         * The message is shown for both outcomes. Only success leaves the screen.
         */
        fun onResetResult(isOk: Boolean, msg: String) {
            controller.activity.hideLoading()
            controller.activity.showToast(msg)

            if (isOk) {
                controller.activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun onSendCodeClick(views: ForgetPasswordControllerView, v: View?) {
        if (FastClick.isFastClick()) return

        val btnText = (v as TextView).text
        // Any label other than the send-code string, such as "15s", means the countdown below is
        // still running, so the tap is dropped.
        if (btnText != activity.getString(StringRes.sendCode)) return

        val phone = views.getPhone()
        if (!PhoneUtil.isValid(phone)) {
            activity.showToastRes(StringRes.phoneInvalid)
            return
        }

        activity.showLoading()
        val callback = ForgetPasswordSendCallback(this, views)
        accountViewModel.sendResetCode(phone) { isOk, msg -> callback.onSendCodeResult(isOk, msg) }
    }

    /**
     * 发送验证码回调  #Lambda仅作用于单个方法
     */
    private class ForgetPasswordSendCallback(
        private val controller: ForgetPasswordController,
        private val views: ForgetPasswordControllerView
    ) {
        fun onSendCodeResult(isOk: Boolean, msg: String) {
            controller.activity.hideLoading()
            controller.activity.showToast(msg)

            if (isOk) {
                // The countdown is tied to the activity lifecycle. Counting 60 down to 1 with
                // one-second delays gives sixty labels. Restoring the default text afterwards lets
                // onSendCodeClick accept taps again.
                controller.activity.lifecycleScope.launch {
                    // 60 秒倒计时，结束后恢复按钮文字
                    for (i in 60 downTo 1) {
                        views.getSendCodeView()?.text = "${i}s"
                        delay(1000)
                    }
                    views.getSendCodeView()?.text = controller.activity.getString(StringRes.sendCode)
                }
            }
        }
    }
}
