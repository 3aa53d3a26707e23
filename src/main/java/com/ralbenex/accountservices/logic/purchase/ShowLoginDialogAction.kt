/*
 * Shows a LoginDialog wired to a LoginDialogConfirmListener, so confirming it leads to the shared
 * deferred being completed with the login outcome. Both activity and deferred must be set before
 * invoking.
 */
package com.ralbenex.accountservices.logic.purchase

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.logic.quick.LoginDialog
import kotlinx.coroutines.CompletableDeferred

internal class ShowLoginDialogAction : () -> Unit {
    lateinit var activity: ComponentActivity
    lateinit var deferred: CompletableDeferred<Boolean>
    override fun invoke() {
        val dialog = LoginDialog(activity)
        dialog.callback = LoginDialogConfirmListener(activity, deferred)
        dialog.show()
    }
}
