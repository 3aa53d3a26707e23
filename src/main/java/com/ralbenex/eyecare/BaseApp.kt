/*
 * Application subclass that sets up app-wide state. onCreate stores the singleton, initializes
 * key-value storage, records whether the device language is Chinese, and configures screen
 * adaptation and logging. The base class calls onAppInit, which configures the account module and
 * mirrors its member state into ShareUtils. It also calls onPrivacyAgreed, which hands off to
 * AppInit for work that has to wait for user consent.
 */
package com.ralbenex.eyecare

import account.helper.AccountDataHelper
import android.content.Context
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.mem.MemActivity
import com.ralbenex.accountservices.ui.usercenter.BindPhoneActivity
import com.ralbenex.base.core.BaseApplication
import com.ralbenex.eyecare.utils.ShareUtils
import com.tencent.mmkv.MMKV
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import java.util.Locale

class BaseApp : BaseApplication() {

    override fun getAppName(): String {
        return "eyecare"
    }

    override fun onPrivacyAgreed() {
        super.onPrivacyAgreed()
        AppInit.initAfterPrivacy(this)
    }

    override fun onAppInit() {
        super.onAppInit()
        AccountConfig.getInstance().apply {
            context = this@BaseApp
            baseUrl = getString(R.string.account_server_url)
            agreementUrlFormat = "https://privacy.vendor.example/app/%s?name=${getAppName()}&os=android"
            loginActivity = LoginTemplateActivity::class.java
            memActivity = MemActivity::class.java
            settingActivity = SettingActivity::class.java
            bindPhoneActivity = BindPhoneActivity::class.java
            bindEnabled = true
            bindTypes = listOf(0, 1)
            // Google-specific account behaviour is turned on only for builds whose channel flavor
            // is exactly "google".
            google = BuildConfig.FLAVOR_channel == "google"
        }
        // A null member state counts as not VIP because of the == true comparison, and
        // observeForever keeps this mirror active for as long as the process lives.
        AccountDataHelper.meter = AppAccountDataMeter
        // the app keeps the member state the account part reads from the server
        AccountManager.get().memberState.observeForever { ShareUtils.setIsVip(it?.isVip == true) }
        AppInit.init(this)
    }


    lateinit var appContext: Context

    /**
     * app是否设置为中文
     */
    var isChineseLocale: Boolean= false

    var cacheKey: String = "YOUR_APP_KEY"

    override fun onCreate() {
        super.onCreate()
        // Assigned first in onCreate, so the companion's instance is usable by every step that
        // runs after this point.
        instance = this
        //mmkv初始化
        MMKV.initialize(this)
        //计算app所用区域
        val chineseLocale = Locale.SIMPLIFIED_CHINESE.language
        val currentLocale = Locale.getDefault().language
        // Only language codes are compared, so any Chinese default locale matches. For example,
        // zh-TW also has language "zh" and sets the flag to true, while en-US leaves it false.
        if (currentLocale==chineseLocale){
            isChineseLocale=true
        }
            AutoSize.checkAndInit(this)
        val autoSizeConfig: AutoSizeConfig = AutoSizeConfig.getInstance()
        autoSizeConfig.setCustomFragment(true) //true表示开启对Fragment的適配
            .setLog(false)

        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(false)
        appContext=applicationContext
    }

    companion object {
        var defaultKey = "YOUR_APP_KEY"
        /**
         * Captured once, as epoch milliseconds in string form, when the BaseApp class is
         * initialized, not on each read.
         */
        var launchTime= System.currentTimeMillis().toString()
        lateinit var instance: BaseApp
    }
}
