package com.ralbenex.commonbase.base.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

/**
 * Shows and hides a screen's LoadDialog, never on a finishing screen. A delayed show is dropped
 * when the dialog is hidden before the delay ends.
 */
object LoadDialogHelper {
    private val handler = Handler(Looper.getMainLooper())

    fun show(activity: Activity, dialog: LoadDialog, isShowMask: Boolean, delay: Long) {
        handler.removeCallbacksAndMessages(dialog)
        dialog.isShowMask = isShowMask
        val show = Runnable {
            if (!activity.isFinishing && !activity.isDestroyed && !dialog.isShowing) dialog.show()
        }
        if (delay > 0) HandlerCompat.postDelayed(handler, show, dialog, delay) else show.run()
    }

    fun dismiss(activity: Activity, dialog: LoadDialog) {
        handler.removeCallbacksAndMessages(dialog)
        if (dialog.isShowing && !activity.isDestroyed) dialog.dismiss()
    }
}
