/*
 * Sets up the change-phone form: bindListeners attaches a submit handler and a send-code handler
 * to the given UpdatePhoneControllerView. Submit is debounced, checks the phone and a non-empty
 * code, calls updatePhone under a loading view and closes the page through accountOperationFinish
 * on success. Send-code requests a code for a valid phone and, on success, locks the view behind a
 * 60-second countdown.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import click.FastClick
import utils.PhoneUtil

class UpdatePhoneController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {

    fun bindListeners(updatePhoneControllerView: UpdatePhoneControllerView) {

        updatePhoneControllerView.getSubmitView().setOnClickListener {

            // When FastClick reports a fast click, the tap is dropped before validation, so a
            // double tap does not submit twice.
            if (FastClick.isFastClick()) {
                return@setOnClickListener
            }

            val phone = updatePhoneControllerView.getPhone()
            val smsCode = updatePhoneControllerView.getCode()

            if (!PhoneUtil.isValid(phone)) {
                activity.showToastRes(StringRes.phoneInvalid)
                return@setOnClickListener
            }

            if (smsCode.isEmpty()) {
                activity.showToastRes(StringRes.inputEmpty)
                return@setOnClickListener
            }

            activity.showLoading()
            accountViewModel.updatePhone(phone = phone, code = smsCode) { success, message ->
                activity.hideLoading()
                // The message is toasted on both outcomes, after accountOperationFinish has
                // already started on success.
                if (success) {
                    activity.accountOperationFinish(accountViewModel)
                }
                activity.showToast(message)
            }

        }

        updatePhoneControllerView.getSendCodeView().setOnClickListener {
            if (FastClick.isFastClick()) {
                return@setOnClickListener
            }
            val text = (it as TextView).text
            // Taps count only while the view reads the send-code text; during the countdown it
            // shows, for example, "17s", which blocks repeat requests.
            if (text == activity.getString(StringRes.sendCode)) {

                val phoneNumber = updatePhoneControllerView.getPhone()
                if (!PhoneUtil.isValid(phoneNumber)) {
                    activity.showToastRes(StringRes.phoneInvalid)
                    return@setOnClickListener
                }
                activity.showLoading()
                accountViewModel.sendUpdatePhoneCode(phoneNumber) { success, message ->
                    activity.hideLoading()
                    // The message is toasted whether or not the request succeeded; only success
                    // starts the countdown.
                    activity.showToast(message)
                    if (success) {
                        // 60 秒倒计时后恢复发送验证码文字
                        activity.lifecycleScope.launch {
                            (60 downTo 1).forEach {
                                // Counts down from 60s to 1s with one step per delay(1000), then
                                // restores the send-code text; the coroutine ends with the
                                // activity's lifecycleScope.
                                updatePhoneControllerView.getSendCodeView().text = "${it}s"
                                delay(1000)
                            }
                            updatePhoneControllerView.getSendCodeView().text =
                                activity.getString(StringRes.sendCode)
                        }
                    }
                }
            }
        }
    }
}
