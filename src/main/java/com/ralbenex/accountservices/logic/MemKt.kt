/*
 * Opens the membership page, first sending a logged-out user through login when the remote
 * config's loginBeforeMemPage flag is true. startMemActivity goes through loginInterceptOrRun,
 * which runs the login flow in loginInterceptAsync on the activity's lifecycle scope.
 * startMemActivityAfterLogin instead suspends on checkLoginIntercept and opens the page only when
 * that resumes with false. Each path sets the source page on MemActivityNavigator just before
 * building the intent.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.blankj.utilcode.util.ActivityUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import util.ToastUtil

/**
 * Launches with Unit, so launchers that take no input need no argument at the call site.
 */
fun ActivityResultLauncher<Unit>.launchUnit() {
    launch(Unit)
}

/**
 * Runs the login flow when the remote config asks for login before the membership page.
 * Resumes with false when no login is needed or the login flow could not be started.
 */
private suspend fun checkLoginIntercept(context: ComponentActivity): Boolean {
    return suspendCancellableCoroutine { continuation ->
        if (!context.isLoggedIn()) {
            val remoteConfig = AccountConfig.getInstance().remoteConfig
            if (remoteConfig?.loginBeforeMemPage == true) {
                try {
                    // Resumes true only from loggedInBlock; a failed login or a thrown exception
                    // resumes false.
                    context.runAfterLogin(
                        {
                            ToastUtil.showRes(context, StringRes.loginTip, 0)
                        },
                        loggedInBlock = {
                            continuation.resume(true)
                        },
                        onLoginFailure = {
                            continuation.resume(false)
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    continuation.resume(false)
                }
                // Returning here skips the trailing resume(false). Resuming the continuation a
                // second time would throw IllegalStateException.
                return@suspendCancellableCoroutine
            }
        }
        continuation.resume(false)
    }
}

/**
 * Runs [onProceed] directly, or starts the login flow first when the remote config asks for
 * login before the membership page.
 */
private fun loginInterceptOrRun(
    context: Context,
    onProceed: () -> Unit,
    onLoggedIn: () -> Unit
) {
    if (!context.isLoggedIn()) {
        // A null remote config or a null flag runs onProceed at once.
        val loginBeforeMemPage =
            AccountConfig.getInstance().remoteConfig?.loginBeforeMemPage
                ?: return onProceed()
        if (loginBeforeMemPage) {
            try {
                // Falls back to the top activity when the context is not a ComponentActivity.
                val activity = context as? ComponentActivity
                    ?: (ActivityUtils.getTopActivity() as? ComponentActivity)
                // When neither the context nor the top activity is a ComponentActivity, neither
                // callback runs.
                if (activity != null) {
                    loginInterceptAsync(
                        activity,
                        onProceed,
                        onLoggedIn
                    )
                }
                return
            } catch (e: Exception) {
                // Any exception while starting the login flow runs onProceed, so the page still
                // opens.
                e.printStackTrace()
                onProceed()
                return
            }
        }
    }
    onProceed()
}

private fun loginInterceptAsync(
    activity: ComponentActivity,
    onProceed: () -> Unit,
    onLoggedIn: () -> Unit
) {
    activity.lifecycleScope.launch(Dispatchers.Main) {
        // Checks login state and the flag again inside the coroutine; if either no longer holds,
        // onProceed runs directly.
        if (!activity.isLoggedIn() &&
            AccountConfig.getInstance().remoteConfig?.loginBeforeMemPage == true
        ) {
            try {
                activity.runAfterLogin(
                    {
                        ToastUtil.showRes(activity, StringRes.loginTip, 0)
                    },
                    loggedInBlock = {
                        onLoggedIn()
                    },
                    onLoginFailure = {
                        onProceed()
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                onProceed()
            }
        } else {
            onProceed()
        }
    }
}

fun Context.startMemPage() {
    // Passes the literal string "null" as the source page, not a null value.
    startMemActivity("null")
}

fun Context.startMemActivity(fromSourcePage: String) {
    // onLoggedIn is empty, so after a successful login no page is opened here; onProceed runs both
    // when no login is needed and when login fails.
    loginInterceptOrRun(this, {
        MemActivityNavigator.getInstance().setFromSourcePage(fromSourcePage)
        this.startActivity(MemActivityNavigator.getInstance().createMemIntent(this))
    }, {})

}

fun ComponentActivity.startMemActivityAfterLogin(fromSourcePage: String) {
    // lifecycleScope cancels this coroutine when the activity is destroyed, which also ends a
    // suspended login check.
    lifecycleScope.launch {
        // The page opens on false, which covers no login needed, a failed login and a login flow
        // that threw; true means the user logged in.
        val hasLogin = checkLoginIntercept(this@startMemActivityAfterLogin)
        if (hasLogin) {
            return@launch
        } else {
            MemActivityNavigator.getInstance().setFromSourcePage(fromSourcePage)
            this@startMemActivityAfterLogin.startActivity(
                MemActivityNavigator.getInstance()
                    .createMemIntent(this@startMemActivityAfterLogin)
            )
        }
    }
}
