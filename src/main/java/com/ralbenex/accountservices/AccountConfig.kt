package com.ralbenex.accountservices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import java.util.Locale

/**
 * The account part's settings, one object for the whole app; the app fills it in at start.
 */
class AccountConfig private constructor() {

    companion object {
        private val instance = AccountConfig()

        @JvmStatic
        fun getInstance() = instance

        fun current() = instance

        fun getAppConfig() = instance

        val settings get() = Companion
    }

    lateinit var context: Context

    /**
     * The account server, for example http://localhost:8790/.
     */
    var baseUrl = ""

    /**
     * The agreement pages, with %s for the document: userAgreement, privacy, userInfo, thirdSDK.
     */
    var agreementUrlFormat = ""

    var loginActivity: Class<out Activity>? = null
    var bindPhoneActivity: Class<out Activity>? = null
    @JvmField
    var memActivity: Class<out Activity>? = null

    @JvmField
    var settingActivity: Class<out Activity>? = null

    val activityConfig get() = this

    /**
     * Settings a remote config would give; none while null.
     */
    var remoteConfig: RemoteConfig? = null

    class RemoteConfig(var loginBeforeMemPage: Boolean = false, private val memBackBtnVisible: Boolean = true) {
        fun getMemBackBtnVisible() = memBackBtnVisible
    }

    fun IRemoteConfig() = remoteConfig

    /**
     * Payments go through Google's store; otherwise through the payMethods it supports.
     */
    var google = false
    var payMethods = emptySet<Int>()

    fun IAccountInfo() = this

    fun isGoogle() = google

    fun supportPayMethod1() = 1 in payMethods

    fun supportPayMethod2() = 2 in payMethods

    fun supportPayMethod3() = 3 in payMethods

    fun supportPayMethod4() = 4 in payMethods

    fun supportPayMethod5() = 5 in payMethods

    fun supportPayMethod7() = 7 in payMethods

    fun getMemConfig() = this

    fun getSettingConfig() = this

    fun getSettingActivity() = settingActivity

    /**
     * Account settings show the bindings: of the bindTypes, 0 is Huawei and 1 Xiaomi; QQ and
     * WeChat each have their own switch.
     */
    var bindEnabled = false
    var bindTypes = emptyList<Int>()
    var qqBindEnabled = false
    var wechatBindEnabled = false

    fun isBindEnabled() = bindEnabled

    fun bindTypes() = bindTypes

    fun isQqBindEnabled() = qqBindEnabled

    fun isWechatBindEnabled() = wechatBindEnabled

    /**
     * The sign-in ways the app offers; 0 is one-tap sign-in with the phone's own number.
     */
    var loginIds = emptyList<Int>()

    fun loginIds() = loginIds

    /**
     * Forgets the settings a remote config gave.
     */
    fun reset() {
        remoteConfig = null
    }

    fun getMemActivity() = memActivity

    /**
     * What the membership page says about signing in: the app adds nothing of its own.
     */
    fun getLoginConfig() = this

    fun getNoRedundancyMemLoginSuccess() = false

    fun getLoginSuccessMemLogo(): Int? = null

    fun getLoginSuccessMemTitle(): String? = null

    fun getLoginSuccessMemSubTitle(): String? = null

    fun getLoginSuccess() = false

    /**
     * The page a sign-in starts from; the account part opens nothing over it by itself.
     */
    fun bindActivity(activity: Activity) = Unit

    /**
     * The membership agreement link opens the agreement page.
     */
    fun getAgreementHandler(): ((Activity) -> Unit)? = {
        it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(memAgreementUrl())))
    }

    /**
     * The store that rates the app: the one of the phone's brand (MarketHelper).
     */
    fun getAppMarketConfig() = this

    var linkColor = Color.parseColor("#FF2E9E77")

    fun isZh() = Locale.getDefault().language == Locale.CHINESE.language

    fun userAgreementUrl() = agreementUrl("userAgreement")

    fun privacyPolicyUrl() = agreementUrl("privacy")

    fun memServiceDescUrl() = agreementUrl("memberService")

    fun memAgreementUrl() = agreementUrl("memberAgreement")

    fun personalInfoListUrl() = agreementUrl("userInfo")

    fun thirdPartyListUrl() = agreementUrl("thirdSDK")

    private fun agreementUrl(type: String) = agreementUrlFormat.format(type)
}
