/*
 * A dialog callback that, on confirmation, registers a login launcher on the activity. It then
 * completes the shared deferred with whether the login result code was 888.
 */
package com.ralbenex.accountservices.logic.purchase

import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralbenex.accountservices.logic.registerLoginLauncher
import kotlinx.coroutines.CompletableDeferred

internal class LoginDialogConfirmListener(
    private val activity: ComponentActivity,
    private val deferred: CompletableDeferred<Boolean>
) : (Dialog, Boolean) -> Unit {
    override fun invoke(dialog: Dialog, confirmed: Boolean) {
        onConfirm(dialog, confirmed)
    }

    fun onConfirm(dialog: Dialog, confirmed: Boolean) {
        // When not confirmed, this method does nothing: the deferred stays incomplete and the
        // dialog is not dismissed here.
        if (confirmed) {
            activity.registerLoginLauncher(
                activity,
                activity.activityResultRegistry,
                ActivityResultCallback { result ->
                    completeFromResult(deferred, result)
                }
            )
        }
    }

    companion object {
        /**
         * Only the first completion of a deferred takes effect. Later calls on an
         * already-completed deferred are ignored.
         */
        fun completeFromResult(deferred: CompletableDeferred<Boolean>, result: ActivityResult) {
            // 888 表示登录成功
            deferred.complete(result.resultCode == 888)
        }
    }
}
