/*
 * Sets up one-tap authentication for binding a phone number. configure uses the config field when
 * it is set; otherwise it builds a new AliAccountConfig with the auth panel layout, a bind-phone
 * button text, two bracketed agreement links and their style. It then applies that config to the
 * app config and passes the first AliAuthService found by ServiceLoader to ServiceResolver. Unlike
 * AliAuthBuilder, configure returns nothing.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.app.Activity
import android.graphics.Color
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.DrawableRes
import com.ralbenex.accountservices.logic.LayoutRes
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.manager.AliAccountConfig
import com.ralbenex.accountservices.manager.AliAuthService
import com.ralbenex.accountservices.manager.AuthUiListener
import java.util.ServiceLoader

class AliAuthConfigurer {
    var config: AliAccountConfig? = null
    fun configure(activity: Activity, accountViewModel: AccountViewModel, provider: Int, phone: Boolean){
        val appConfig = AccountConfig.getAppConfig()
        val aliAccountConfig = config ?: AliAccountConfig().apply {
            setAuthLayout(LayoutRes.authPanel, object : AuthUiListener() {

            })
            // The bind-phone button text is set only on the default config, so a preset config
            // keeps its own text.
            setLoginText("本机号码一键绑定")
            setFirstAgreement("《${activity.getString(StringRes.firstAgreement)}》", AccountConfig.getAppConfig().firstAgreementUrl())
            setSecondAgreement("《${activity.getString(StringRes.secondAgreement)}》", AccountConfig.getAppConfig().secondAgreementUrl())
            setAgreementStyle(Color.BLACK, DrawableRes.agreementIcon)
        }
        appConfig.applyAliAccountConfig(aliAccountConfig)
        val services = ServiceLoader
            .load(AliAuthService::class.java, AliAuthConfigurer::class.java.classLoader)
            .iterator()
        // With no registered implementation the config is still applied and nothing is resolved;
        // otherwise only the first one found is used.
        if (services.hasNext()) {
            ServiceResolver.resolve(services.next())
        }
    }
}
