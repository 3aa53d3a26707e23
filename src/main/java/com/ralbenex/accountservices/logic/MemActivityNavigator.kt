/*
 * A lazily created singleton that builds an Intent to the activity class configured in
 * AccountConfig's mem config. It also holds a from-source-page string that callers set and read
 * back.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import com.ralbenex.accountservices.AccountConfig

/**
 * 跨模块跳转：通过 MemConfig 中配置的 memActivity 创建 Intent
 */
class MemActivityNavigator private constructor() {
    /**
     * Starts empty and keeps the last value set. Every user of the singleton shares this value.
     */
    private var fromSourcePage = ""

    fun getFromSourcePage(): String {
        return fromSourcePage
    }


    fun createMemIntent(context: Context): Intent {
        val memActivityClass = AccountConfig.getInstance().getMemConfig().getMemActivity()
        // The class is read on every call, not cached here. A missing class throws instead of
        // producing an Intent.
        if (memActivityClass == null) {
            throw NullPointerException("memActivity is null, please set memActivity in MemConfig ")
        }
        return Intent(context, memActivityClass)
    }


    fun setFromSourcePage(fromSourcePage: String) {
        this.fromSourcePage = fromSourcePage
    }


    companion object {
        private var instance: MemActivityNavigator? = null

        fun getInstance(): MemActivityNavigator {
            // Double-checked lazy creation under the class lock.
            if (instance == null) {
                synchronized(MemActivityNavigator::class.java) {
                    if (instance == null) {
                        instance = MemActivityNavigator()
                    }
                }
            }
            return instance!!
        }
    }
}
