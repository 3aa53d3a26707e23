/*
 * Sets up process-wide state at launch: onCreate stores the singleton, starts MMKV and the utility
 * library, and turns logging off. It then always runs onAppInit, and runs onPrivacyAgreed only if
 * the privacy flag was saved earlier.
 */
package com.ralbenex.base.core

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import java.util.Locale

abstract class BaseApplication : Application() {
    companion object {
        lateinit var instance: BaseApplication

        /**
         * Read once per process. All three Locale constants have the language "zh", so any Chinese
         * default locale gives true.
         */
        val isLocaleLanguageToChinese by lazy {
            Locale.getDefault().language == Locale.CHINESE.language ||
                    Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language ||
                    Locale.getDefault().language == Locale.TRADITIONAL_CHINESE.language
        }
    }

    abstract fun getAppName(): String

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        Utils.init(this)
        LogUtils.getConfig().setLogSwitch(false)

        onAppInit()
        // MMKV must already be initialised here, because isAccepted reads the default MMKV store.
        if (PrivacyTipsHelper.isAccepted()) {
            onPrivacyAgreed()
        }

    }

    open fun onPrivacyAgreed() {

    }

    open fun onAppInit() {

    }

}
