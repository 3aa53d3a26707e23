/*
 * Gates work on login through the Login singleton. The callback gate and the suspend function both
 * register through registerLoginLauncher, which passes context, owner, registry and callback to
 * Login.registerForLoginResult; result code 888 means success.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun Context.isLoggedIn() = Login.getInstance().isLogin()

fun Context.loginIfNeeded(
    owner: LifecycleOwner?,
    activityResultRegistry: ActivityResultRegistry,
    onLoginBefore: (() -> Unit)? = null,
    onLoginFailure: (() -> Unit)? = null,
    loggedInBlock: () -> Unit
) {
    // When already logged in, the block runs at once and neither optional callback is called.
    if (this.isLoggedIn()) {
        loggedInBlock()
    } else {
        onLoginBefore?.invoke()
        // Any result code other than 888, including a cancelled result, goes to onLoginFailure.
        this.registerLoginLauncher(owner, activityResultRegistry) {
            // 888 表示登录成功
            if (it.resultCode == 888) {
                loggedInBlock()
            } else {
                onLoginFailure?.invoke()
            }
        }
    }
}

fun ComponentActivity.runAfterLogin(
    onLoginBefore: (() -> Unit)? = null,
    onLoginFailure: (() -> Unit)? = null,
    loggedInBlock: () -> Unit
) {
    // The activity serves as both lifecycle owner and context.
    loginIfNeeded(this, activityResultRegistry, onLoginBefore, onLoginFailure, loggedInBlock)
}

/**
 * Skips the login-state check and resumes with the raw result code, so callers compare it to 888
 * themselves. An exception while registering resumes the coroutine with that exception instead.
 */
suspend fun Context.awaitLogin(
    owner: LifecycleOwner,
    registry: ActivityResultRegistry,
): Int = suspendCancellableCoroutine { continuation ->
    try {
        this.registerLoginLauncher(owner, registry) { result ->
            continuation.resume(result.resultCode)
        }
    } catch (e: Exception) {
        continuation.resumeWithException(e)
    }
}

fun Context.registerLoginLauncher(
    owner: LifecycleOwner?,
    registry: ActivityResultRegistry,
    callback: ActivityResultCallback<ActivityResult>
) = Login.getInstance().registerForLoginResult(this, owner, registry, callback)

fun Activity.startLoginActivity() {
    startActivity(Login.getInstance().createLoginIntent(this))
}
