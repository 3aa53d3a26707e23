package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

/**
 * A registration form (RegisterController): phone, SMS code (where the password goes) and name.
 */
interface VerificationCallback {
    fun getPhone(): String
    fun getPassword(): String
    fun getAccountInput(): String
    fun getRegisterButton(): View
    fun getRegisterCodeView(): TextView
    fun isAgreed(): Boolean
    fun setAgreed(agreed: Boolean)

    fun registerView() = getRegisterButton()
    fun sendCodeView() = getRegisterCodeView()
    fun name() = getAccountInput()
    fun phone() = getPhone()
    fun code() = getPassword()
}
