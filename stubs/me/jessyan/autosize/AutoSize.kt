/*
 * Stand-in for AndroidAutoSize (not served here): start-up and settings calls only; screens keep
 * the device's own density.
 */
package me.jessyan.autosize

import android.app.Application

object AutoSize {
    @JvmStatic
    fun checkAndInit(application: Application) {
        AutoSizeConfig.getInstance().application = application
    }
}

class AutoSizeConfig private constructor() {
    var application: Application? = null
    var isCustomFragment = false
        private set
    var isLog = true
        private set

    fun setCustomFragment(customFragment: Boolean) = apply { isCustomFragment = customFragment }

    fun setLog(log: Boolean) = apply { isLog = log }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
