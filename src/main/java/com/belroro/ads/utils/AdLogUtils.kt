package com.belroro.ads.utils

import android.util.Log

/**
 * The ads part's log: b writes a tag's messages at error level, with d().d(n) lines of the
 * caller's stack after them.
 */
object AdLogUtils {
    class Config {
        var stackDeep = 0
            private set

        fun d(deep: Int) {
            stackDeep = deep
        }
    }

    private val config = Config()

    fun d() = config

    fun b(tag: String, vararg contents: Any?) {
        val stack = Throwable().stackTrace.drop(1).take(config.stackDeep).joinToString("") { "\n    at $it" }
        Log.e(tag, contents.joinToString(" ") { if (it is Array<*>) it.joinToString(" ") else it.toString() } + stack)
    }
}
