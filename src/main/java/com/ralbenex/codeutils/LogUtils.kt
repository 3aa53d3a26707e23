/*
 * Forwards error logging, with or without a tag, to the utilcode LogUtils; @JvmStatic lets Java
 * callers use these methods statically.
 */
package com.ralbenex.codeutils

object LogUtils {
    @JvmStatic
    fun e(vararg contents: Any?) = com.blankj.utilcode.util.LogUtils.e(*contents)

    @JvmStatic
    fun eTag(tag: String, vararg contents: Any?) = com.blankj.utilcode.util.LogUtils.eTag(tag, *contents)
}
