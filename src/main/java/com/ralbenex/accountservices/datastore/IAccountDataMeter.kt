package com.ralbenex.accountservices.datastore

/**
 * The account data that the app keeps for the account part: the sign-in token, the signed-in
 * user, and the texts of its membership prompt.
 */
interface IAccountDataMeter {
    fun setToken(token: String?)
    fun getToken(): String?
    fun getShowMemberTitleResName(): String?
    fun getShowMemberTitle(): String?
    fun getShowMemberContentResName(): String?
    fun getShowMemberContent(): String?
    fun getShowMemberBtnText(): String?
    fun getShowMemberBtnTextResName(): String?
    fun getUserNO(): String?
    fun getOaid(): String?
    fun getUserName(): String?
    fun getDeviceModel(): String?
    fun getEnterAppCount(): Int
    fun clearAllData()
}
