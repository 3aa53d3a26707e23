package com.ralbenex.accountservices

import android.app.Activity
import android.content.Context
import android.graphics.Color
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

    val activityConfig get() = this

    var linkColor = Color.parseColor("#FF2E9E77")

    fun isZh() = Locale.getDefault().language == Locale.CHINESE.language

    fun userAgreementUrl() = agreementUrl("userAgreement")

    fun privacyPolicyUrl() = agreementUrl("privacy")

    private fun agreementUrl(type: String) = agreementUrlFormat.format(type)
}
