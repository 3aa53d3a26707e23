/*
 * Re-exposes view ids from R under names, so code can test a view's id against them.
 */
package com.ralbenex.accountservices.ui

/**
 * The account screens' views that the code tells apart by id.
 */
object LoginViewIds {
    /**
     * LoginTemplateActivity adds its first fragment into this container.
     */
    val fragmentContainer = R.id.fragment_container
    val registerSwitch = R.id.bgas_tv_to_register
    val loginSwitch = R.id.bgas_tv_to_login
    val passwordLoginEntry = R.id.bgas_tv_password_login
    /**
     * back, updatePhone, bindPhone, logout, unregister, the four provider rows, and the agreement,
     * policy and list rows use the same id names that BgasActivitySettingBinding looks up.
     */
    val back = R.id.bgas_back
    val updatePhone = R.id.bgas_update_phone
    val bindPhone = R.id.bgas_bind_phone
    val logout = R.id.bgas_logout
    val unregister = R.id.bgas_unregister
    val bindQq = R.id.bgas_bind_qq
    val bindHuawei = R.id.bgas_bind_huawei
    val bindXiaomi = R.id.bgas_bind_xiaomi
    val bindWechat = R.id.bgas_bind_wechat
    val userAgreement = R.id.bgas_user_agreement
    val privacyPolicy = R.id.bgas_privacy_policy
    val personalInfoList = R.id.bgas_personal_info_list
    val thirdPartyList = R.id.bgas_third_party_list
    val exitAccount = R.id.bgas_exit_account
}
