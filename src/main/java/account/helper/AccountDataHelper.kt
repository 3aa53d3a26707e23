/*
 * Forwards account reads and writes to a single settable IAccountDataMeter and reports login and
 * register events. Until meter is assigned, every getter returns null, getEnterAppCount returns 0,
 * setToken does nothing and clearAll only logs.
 */
package account.helper

import com.ralbenex.accountservices.datastore.IAccountDataMeter
import com.ralbenex.accountservices.moudle.v2.LoginData
import event.eventCentre
import logging.Logger

object AccountDataHelper {
    /**
     * Must be assigned before use. Reads and writes made while it is null are dropped silently
     * rather than failing.
     */
    var meter: IAccountDataMeter? = null

    /**
     * Returns this object so calls can be chained.
     */
    fun setToken(token: String?): AccountDataHelper {
        meter?.setToken(token)
        return this
    }

    fun getToken(): String? {
        return meter?.getToken()
    }


    fun getShowMemberTitleResName(): String? {
        return meter?.getShowMemberTitleResName()
    }

    fun getShowMemberTitle(): String? {
        return meter?.getShowMemberTitle()
    }

    fun getShowMemberContentResName(): String? {
        return meter?.getShowMemberContentResName()
    }

    fun getShowMemberContent(): String? {
        return meter?.getShowMemberContent()
    }

    fun getShowMemberBtnText(): String? {
        return meter?.getShowMemberBtnText()
    }

    fun getShowMemberBtnTextResName(): String? {
        return meter?.getShowMemberBtnTextResName()
    }

    fun getUserNo(): String? {
        return meter?.getUserNO()
    }

    fun getOaid(): String? {
        return meter?.getOaid()
    }

    fun getUserName(): String? {
        return meter?.getUserName()
    }

    fun getDeviceModel(): String? {
        return meter?.getDeviceModel()
    }

    fun getEnterAppCount(): Int {
        return meter?.getEnterAppCount() ?: 0
    }


    @JvmStatic
    fun clearAll() {
        Logger.log(20,"AccountDataMeter","clearAllData")
        meter?.clearAllData()
    }

    /**
     * Reports nothing when userNo is null. Otherwise it reports register first when the register
     * flag is set, then always reports login.
     */
    internal fun handleLogin(loginData: LoginData) {
        loginData.userNo?.let { userNo ->
            if (loginData.register) {
                eventCentre().reportRegister(userNo)
            }

            //通用登录事件上报
            eventCentre().reportLogin(userNo)
        }

    }

}
