/*
 * Gives ForgetPasswordController the reset form's button, send-code view, phone, code and new
 * password.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

/**
 * The reset-password form (ForgetPasswordController).
 */
interface ForgetPasswordControllerView {
    fun getSubmitButton(): View
    fun getSendCodeView(): TextView
    fun getPhone(): String
    fun getCode(): String
    fun getPassword(): String
}
