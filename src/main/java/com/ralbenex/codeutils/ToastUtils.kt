/*
 * Forwards a toast, given as a string resource or as text, to ToastUtil with the given duration;
 * @JvmStatic lets Java callers use both methods statically.
 */
package com.ralbenex.codeutils

import android.content.Context
import util.ToastUtil

object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, msgRes: Int, duration: Int) = ToastUtil.showRes(context, msgRes, duration)

    @JvmStatic
    fun showToast(context: Context, msg: String, duration: Int) = ToastUtil.show(context, msg, duration)
}
