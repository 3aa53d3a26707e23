/*
 * Sets up one-tap authentication. configure uses the config field as is when it is set; otherwise
 * it builds a new AliAccountConfig with the auth panel layout, two agreement links and their
 * style. It then hands that config to the app config and passes the first AliAuthService that
 * ServiceLoader finds to ServiceResolver. configure returns the same builder, so calls can be
 * chained.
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

class AliAuthBuilder {
    /**
     * When this is set before configure, it is applied unchanged and none of the defaults below
     * are used.
     */
    var config: AliAccountConfig? = null
    fun configure(activity: Activity, accountViewModel: AccountViewModel, provider: Int, toBindPhone: () -> Unit): AliAuthBuilder{
        val appConfig = AccountConfig.getAppConfig()
        val aliAccountConfig = config ?: AliAccountConfig().apply {
            setAuthLayout(LayoutRes.authPanel, object : AuthUiListener() {

            })
            // Agreement titles are wrapped in 《》 brackets, so a title X is shown as 《X》, and it
            // links to the URL from the app config.
            setFirstAgreement("《${activity.getString(StringRes.firstAgreement)}》", AccountConfig.getAppConfig().firstAgreementUrl())
            setSecondAgreement("《${activity.getString(StringRes.secondAgreement)}》", AccountConfig.getAppConfig().secondAgreementUrl())
            setAgreementStyle(Color.BLACK, DrawableRes.agreementIcon)
        }
        appConfig.applyAliAccountConfig(aliAccountConfig)

        val services = ServiceLoader
            .load(AliAuthService::class.java, AliAuthBuilder::class.java.classLoader)
            .iterator()
        // If no implementation is registered, the config is still applied and nothing is resolved;
        // when several exist, only the first one the loader returns is used.
        if (services.hasNext()) {
            ServiceResolver.resolve(services.next())
        }
        return this
    }

    fun setActivityResultListener(onActivityResult: (requestCode: Int, resultCode: String, data: String) -> Unit){

    }
}
