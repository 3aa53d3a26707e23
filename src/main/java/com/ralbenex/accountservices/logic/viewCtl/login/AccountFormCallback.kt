package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

/**
 * A sign-in form (LoginController). A form with a send-code view signs in by SMS code, its code
 * typed where the password goes; one without signs in by password.
 */
interface AccountFormCallback {
    fun getPhone(): String
    fun getPassword(): String
    fun getLoginButton(): View
    fun isAgreed(): Boolean
    fun setAgreed(agreed: Boolean)

    fun getGetCodeView(): TextView? = null
    fun getAccount(): String = getPhone()
    fun isCodeRequired(): Boolean = false

    fun getSendCodeView(): TextView? = getGetCodeView()
    fun getSmsCode(): String = getPassword()
    fun isSmsMode(): Boolean = getGetCodeView() != null
    fun isAgreementChecked(): Boolean = isAgreed()
    fun setAgreementChecked(checked: Boolean) = setAgreed(checked)
}
