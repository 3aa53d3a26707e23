/*
 * Gives BindPhoneController and UpdatePhoneController the views and typed phone and code of their
 * forms.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

/**
 * The bind-phone form (BindPhoneController).
 */
interface BindPhoneControllerView {
    fun getBindButton(): View
    fun getSendCodeView(): TextView
    fun getPhone(): String
    fun getSmsCode(): String
}

/**
 * The change-phone form (UpdatePhoneController).
 */
interface UpdatePhoneControllerView {
    fun getSubmitView(): View
    fun getSendCodeView(): TextView
    fun getPhone(): String
    fun getCode(): String
}
