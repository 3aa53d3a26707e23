package com.ralbenex.eyecare

import android.os.Build
import com.ralbenex.accountservices.datastore.IAccountDataMeter
import com.ralbenex.eyecare.utils.ShareUtils

/**
 * The account data the app keeps for the account part, in its own store (ShareUtils). The app
 * shows no membership prompt texts of its own and counts no starts.
 */
object AppAccountDataMeter : IAccountDataMeter {
    override fun setToken(token: String?) = ShareUtils.setToken(token)

    override fun getToken(): String? = ShareUtils.getToken().ifEmpty { null }

    override fun getShowMemberTitleResName(): String? = null

    override fun getShowMemberTitle(): String? = null

    override fun getShowMemberContentResName(): String? = null

    override fun getShowMemberContent(): String? = null

    override fun getShowMemberBtnText(): String? = null

    override fun getShowMemberBtnTextResName(): String? = null

    override fun getUserNO(): String? = ShareUtils.getMemberId()

    override fun getOaid(): String? = null

    override fun getUserName(): String? = ShareUtils.getMemberName()

    override fun getDeviceModel(): String? = Build.MODEL

    override fun getEnterAppCount() = 0

    override fun clearAllData() = ShareUtils.getEditor().clear().apply()
}
