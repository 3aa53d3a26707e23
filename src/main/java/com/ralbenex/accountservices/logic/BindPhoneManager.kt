/*
 * Builds the intent that opens the bind-phone activity class set in AccountConfig, with the
 * isBindAndLogin flag as an extra. One lazily created, double-checked instance is shared through
 * getInstance. Building the intent throws when no activity class has been configured.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import com.ralbenex.accountservices.AccountConfig

class BindPhoneManager {

    fun createBindPhoneIntent(context: Context, isBindAndLogin: Boolean): Intent {
        var intent: Intent? = null
        val bindPhoneActivity =
            AccountConfig.getInstance().activityConfig.bindPhoneActivity
        if (bindPhoneActivity != null) {
            intent = Intent(context, bindPhoneActivity)
                .putExtra("isBindAndLogin", isBindAndLogin)
        }
        // When no class is configured, this throws instead of returning an intent with no target.
        return intent
            ?: throw NullPointerException("BindPhoneActivity is null, please set BindPhoneActivity first ")
    }

    companion object {
        private var instance: BindPhoneManager? = null
        fun getInstance(): BindPhoneManager {
            if (instance == null) {
                synchronized(BindPhoneManager::class.java) {
                    if (instance == null) {
                        instance = BindPhoneManager()
                    }
                }
            }
            return instance!!
        }
    }
}
