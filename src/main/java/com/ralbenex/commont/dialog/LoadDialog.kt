/*
 * Adds show and hide calls to the base LoadDialog for a screen. Every show variant comes down to
 * setting the message and showing at once through LoadDialogHelper.
 */
package com.ralbenex.commont.dialog

import android.app.Activity
import androidx.annotation.StringRes
import com.ralbenex.commonbase.base.dialog.LoadDialogHelper

/**
 * A screen's loading dialog, with an optional tag shown under the spinner.
 */
interface LoadingDialogInterface {
    fun showLoad()
    fun showLoad(@StringRes tagRes: Int?, isShowMask: Boolean)
    fun showLoad(tag: String?, isShowMask: Boolean)
    fun showLoad(isShowMask: Boolean)
    fun hideLoad()
}

interface OnLoadDialogOwner {
    val loadDialog: LoadDialog?
}

class LoadDialog(private val activity: Activity) :
    com.ralbenex.commonbase.base.dialog.LoadDialog(activity), LoadingDialogInterface {

    override fun showLoad() = showLoad(true)

    /**
     * A null resource id gives a null tag, so no message text is shown.
     */
    override fun showLoad(tagRes: Int?, isShowMask: Boolean) = showLoad(tagRes?.let { activity.getString(it) }, isShowMask)

    override fun showLoad(tag: String?, isShowMask: Boolean) {
        message = tag
        // A delay of 0 shows the dialog at once; LoadDialogHelper still skips a screen that is
        // finishing or destroyed.
        LoadDialogHelper.show(activity, this, isShowMask, 0)
    }

    /**
     * The cast picks the String overload rather than the resource one.
     */
    override fun showLoad(isShowMask: Boolean) = showLoad(null as String?, isShowMask)

    override fun hideLoad() = LoadDialogHelper.dismiss(activity, this)
}
