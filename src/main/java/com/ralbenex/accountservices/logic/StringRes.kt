/*
 * Collects the string resource ids for the account part's messages and labels, so its code names
 * them in one place.
 */
package com.ralbenex.accountservices.logic

/**
 * The account part's messages and labels.
 */
object StringRes {
    /**
     * These are input checks: an invalid phone number, an empty code, an empty name and an empty
     * input.
     */
    const val phoneInvalid = R.string.bgas_phone_invalid
    const val codeEmpty = R.string.bgas_code_empty
    const val emptyName = R.string.bgas_name_empty
    const val inputEmpty = R.string.bgas_input_empty
    /**
     * The send-code label and the network error message follow.
     */
    const val sendCode = R.string.bgas_send_code
    const val networkError = R.string.bgas_network_error
    /**
     * These are the privacy prompt's texts; privacyContentFormat is a format string.
     */
    const val privacyTip = R.string.bgas_privacy_tip
    const val loginPrivacyTip = R.string.bgas_login_privacy_tip
    const val privacyContentFormat = R.string.bgas_privacy_content_format
    /**
     * These are messages about the sign-in state.
     */
    const val signedOut = R.string.bgas_signed_out
    const val loginTip = R.string.bgas_login_first
    /**
     * These are the membership page's agreement, purchase, restore and service labels.
     */
    const val mem_agree_tip = R.string.bgas_mem_agree_tip
    const val mem_agreement = R.string.bgas_mem_agreement
    const val mem_buy_now = R.string.bgas_mem_buy_now
    const val mem_subscribe_now = R.string.bgas_mem_subscribe_now
    const val mem_restore_vip = R.string.bgas_mem_restore_vip
    const val mem_restore_success = R.string.bgas_mem_restore_success
    const val mem_service_desc = R.string.bgas_mem_service_desc
    /**
     * These are the membership page's sign-in tips.
     */
    const val mem_login_tip_4 = R.string.bgas_mem_login_tip_4
    const val mem_login_tip_16 = R.string.bgas_mem_login_tip_16
    const val mem_login_tip_32 = R.string.bgas_mem_login_tip_32
    const val mem_login_tip_64 = R.string.bgas_mem_login_tip_64
}
