/*
 * A lazily created singleton whose only job is to build an Intent to the settings activity class
 * configured in AccountConfig's setting config.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import com.ralbenex.accountservices.AccountConfig

/**
 * 跨模块跳转：通过配置的 SettingActivity 创建 Intent
 */
class SettingNavigator private constructor() {

    fun createSettingIntent(context: Context): Intent {
        // Read on every call rather than cached. A missing class throws NullPointerException with
        // a setup message.
        val settingActivityClass = AccountConfig.getInstance().getSettingConfig().getSettingActivity()
        if (settingActivityClass == null) {
            throw NullPointerException("SettingActivity is null, please set SettingActivity first ")
        }
        return Intent(context, settingActivityClass)
    }


    companion object {
        private var instance: SettingNavigator? = null

        fun getInstance(): SettingNavigator {
            // Double-checked creation under the class lock.
            if (instance == null) {
                synchronized(SettingNavigator::class.java) {
                    if (instance == null) {
                        instance = SettingNavigator()
                    }
                }
            }
            return instance!!
        }
    }
}
