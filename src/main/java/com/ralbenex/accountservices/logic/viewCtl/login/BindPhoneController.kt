/*
 * Drives the bind-phone screen. setupListeners connects the bind button and the send-code view to
 * click handlers. These handlers read the phone and SMS code from BindPhoneControllerView,
 * validate them, show loading and call AccountViewModel. The isRetry flag picks the rebind
 * view-model calls over the bind calls, for both sending the code and binding. Results return to
 * small nested callback classes, which hide loading and then either finish the account operation
 * or start a 60-second countdown on the send-code view.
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
 * 绑定手机号页面控制器
 */
class BindPhoneController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {

    /**
     * 设置监听器
     */
    fun setupListeners(bindPhoneControllerView: BindPhoneControllerView, isRetry: Boolean) {
        // Both lambdas capture isRetry, so setupListeners must be called again to switch between
        // binding and rebinding.
        bindPhoneControllerView.getBindButton().setOnClickListener { onBindClick(bindPhoneControllerView, isRetry) }
        bindPhoneControllerView.getSendCodeView().setOnClickListener { onSendCodeClick(bindPhoneControllerView, isRetry, it) }
    }

    /**
     * The checks run phone first, then code. An invalid phone is reported even when the code is
     * also empty. Loading starts only after both checks pass, and the callback hides it.
     */
    private fun onBindClick(views: BindPhoneControllerView, isRetry: Boolean) {
        if (FastClick.isFastClick()) return

        val phone = views.getPhone()
        val smsCode = views.getSmsCode()

        if (!PhoneUtil.isValid(phone)) {
            activity.showToastRes(StringRes.phoneInvalid)
            return
        }
        if (smsCode.isEmpty()) {
            activity.showToastRes(StringRes.inputEmpty)
            return
        }

        activity.showLoading()
        // A successful retry reaches accountOperationFinish with the extra argument 890. A plain
        // bind calls it without that argument.
        if (isRetry) {
            accountViewModel.rebindPhone(phone, smsCode, BindPhoneRetryCallback(this)::onBindRetryResult)
        } else {
            accountViewModel.bindPhone(phone, smsCode, BindPhoneCallback(this)::onBindResult)
        }
    }

    private fun onSendCodeClick(views: BindPhoneControllerView, isRetry: Boolean, v: View?) {
        if (FastClick.isFastClick()) return

        // The button text also holds the countdown state. While it shows a value such as "42s"
        // instead of the send-code string, taps are ignored. A new code can only be requested once
        // the countdown restores the label.
        val btnText = (v as TextView).text
        if (btnText != activity.getString(StringRes.sendCode)) return

        val phone = views.getPhone()
        if (!PhoneUtil.isValid(phone)) {
            activity.showToastRes(StringRes.phoneInvalid)
            return
        }

        activity.showLoading()
        val callback = SendCodeCallback(this, views)
        if (isRetry) {
            accountViewModel.sendRebindCode(phone) { isOk, msg -> callback.onSendCodeResult(isOk, msg) }
        } else {
            accountViewModel.sendBindCode(phone) { isOk, msg -> callback.onSendCodeResult(isOk, msg) }
        }
    }

    /**
     * 发送验证码回调 Lambda仅作用于单个方法
     */
    private class SendCodeCallback(
        private val controller: BindPhoneController,
        private val views: BindPhoneControllerView
    ) {
        fun onSendCodeResult(isOk: Boolean, msg: String) {
            controller.activity.hideLoading()
            controller.activity.showToast(msg)
            if (isOk) {
                // The countdown runs in the activity's lifecycleScope, so it stops if the activity
                // is destroyed. Sixty steps of 1000 ms take the label from "60s" to "1s" over
                // about a minute, and then the default text returns.
                controller.activity.lifecycleScope.launch {
                    // 60 秒倒计时，结束后恢复按钮文字
                    for (i in 60 downTo 1) {
                        views.getSendCodeView().text = "${i}s"
                        delay(1000)
                    }
                    val defaultText = controller.activity.getString(StringRes.sendCode)
                    views.getSendCodeView().text = defaultText
                }
            }
        }
    }

    /**
     * 绑定手机号回调 #Lambda仅作用于单个方法
     */
    private class BindPhoneCallback(
        private val controller: BindPhoneController
    ) {
        /**
         * Hides the loading that onBindClick started. On failure the screen stays open for another
         * attempt.
         */
        fun onBindResult(isOk: Boolean, msg: String) {
            controller.activity.hideLoading()
            if (isOk) {
                controller.activity.accountOperationFinish(controller.accountViewModel)
            }
        }
    }

    /**
     * 重试绑定手机号回调  Lambda仅作用于单个方法
     */
    private class BindPhoneRetryCallback(
        private val controller: BindPhoneController
    ) {
        fun onBindRetryResult(isOk: Boolean, msg: String) {
            controller.activity.hideLoading()
            if (isOk) {
                controller.activity.accountOperationFinish(controller.accountViewModel, 890)
            }
        }
    }

}
