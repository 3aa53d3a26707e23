/*
 * Returns the Application that the utilcode Utils holds, callable statically from Java.
 */
package com.ralbenex.codeutils

import android.app.Application

object Utils {
    @JvmStatic
    fun getApp(): Application = com.blankj.utilcode.util.Utils.getApp()
}
