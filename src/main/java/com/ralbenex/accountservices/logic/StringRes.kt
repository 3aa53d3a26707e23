package com.ralbenex.accountservices.logic

/**
 * The account part's messages and labels.
 */
object StringRes {
    const val phoneInvalid = R.string.bgas_phone_invalid
    const val invalidPhone = R.string.bgas_phone_invalid
    const val phoneError = R.string.bgas_phone_invalid
    const val smsCodeEmpty = R.string.bgas_code_empty
    const val emptyCode = R.string.bgas_code_empty
    const val codeEmpty = R.string.bgas_code_empty
    const val emptyName = R.string.bgas_name_empty
    const val emptyField = R.string.bgas_input_empty
    const val inputEmpty = R.string.bgas_input_empty
    const val sendCode = R.string.bgas_send_code
    const val sendCodeText = R.string.bgas_send_code
    const val networkError = R.string.bgas_network_error
    const val privacyTip = R.string.bgas_privacy_tip
    const val loginPrivacyTip = R.string.bgas_login_privacy_tip
    const val privacyContentFormat = R.string.bgas_privacy_content_format
}
