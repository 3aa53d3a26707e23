/*
 * Tracks the update activity's lifecycle so the install dialog appears only while the activity is
 * in front. It writes resumed on the shared UpdateDelegate on resume and stop. It acts on the
 * delegate's state and hands off to onInstalled. Both lateinit fields must be set before the first
 * event arrives, or reading them throws.
 */
package com.ralbenex.accountservices.logic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.view.dialog.UpdateInstallDialog
import com.blankj.utilcode.util.AppUtils
import java.io.File

internal class UpdateDelegateLifecycleObserver : LifecycleEventObserver {
    internal lateinit var delegate: UpdateDelegate
    internal lateinit var onInstalled: () -> Unit

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Removes itself from the delegate activity's lifecycle on destroy.
            Lifecycle.Event.ON_DESTROY -> delegate.activity.lifecycle.removeObserver(this)
            /*
             * When an update waits to be installed, show the install dialog for the
             * downloaded apk and return to the idle state.
             */
            Lifecycle.Event.ON_RESUME -> {
                delegate.resumed = true
                val state = delegate.state
                if (state is UpdateState.PendingInstall) {
                    val installDialog = UpdateInstallDialog()
                        .setInstallCallback {
                            // Runs only when the user taps install. The !! throws if AccountConfig
                            // has no context; the apk must already be at cacheDir/temp.apk.
                            val app = AccountConfig.getInstance().context!!
                            val path = app.cacheDir.path + "/temp.apk"
                            val file = File(path)
                            AppUtils.installApp(file)
                        }
                        .setForceUpdate(true)
                    installDialog.show(delegate.activity.supportFragmentManager, "no")
                    delegate.notificationManager?.cancel(1)
                    // Resetting to Idle stops later resumes from showing the dialog again.
                    delegate.state = UpdateState.Idle
                    onInstalled()
                }
            }
            Lifecycle.Event.ON_STOP -> delegate.resumed = false
            else -> {
                /* do nothing */
            }
        }
    }

}
