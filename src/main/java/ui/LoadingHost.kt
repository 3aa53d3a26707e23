package ui

import com.ralbenex.commonbase.base.dialog.LoadDialog

/**
 * A screen that owns a loading dialog.
 */
interface LoadingHost {
    fun getLoadDialog(): LoadDialog

    fun showLoading(isShowMask: Boolean = true, delayTime: Long = 0)
}
