/*
 * Keeps the sign-in check and two ways to open the sign-in screen. Sign-in state comes from the
 * token that AccountDataHelper stores. registerForLoginResult opens the screen at once and cleans
 * up after itself. registerLoginLauncher gives a reusable launcher that reports only the result
 * code.
 */
package com.ralbenex.accountservices.logic

import account.helper.AccountDataHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import java.util.concurrent.atomic.AtomicInteger

/**
 * Sign-in state and the sign-in screen (AccountConfig's loginActivity). The screen's result code
 * is 888 when the user signed in.
 */
class Login private constructor() {

    companion object {
        private val instance = Login()

        /**
         * The one Login for the whole app; it holds only the key counter.
         */
        fun getInstance() = instance
    }

    /**
     * Gives each registration a new key ("login#1", "login#2", ...), because a registry keeps one
     * launcher per key.
     */
    private val keys = AtomicInteger()

    /**
     * Signed in means the stored token is neither null nor empty.
     */
    fun isLogin() = !AccountDataHelper.getToken().isNullOrEmpty()

    fun createLoginIntent(activity: Activity) = loginIntent(activity)

    /**
     * Throws if AccountConfig has no loginActivity, so the app must set it before any sign-in is
     * started.
     */
    private fun loginIntent(context: Context) = Intent(
        context,
        AccountConfig.getInstance().loginActivity
            ?: throw NullPointerException("loginActivity is null, please set it in AccountConfig")
    )

    /**
     * Opens the sign-in screen now and hands its result to callback; the registration ends with
     * the result, or with owner.
     */
    fun registerForLoginResult(
        context: Context,
        owner: LifecycleOwner?,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<ActivityResult>
    ): ActivityResultLauncher<Intent> {
        // lateinit lets the result callback refer to the launcher that register is still creating;
        // the callback only runs later, after a result.
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = registry.register("login#${keys.incrementAndGet()}", ActivityResultContracts.StartActivityForResult()) {
            // Unregistering first makes the launcher one-shot, so its key is freed before the
            // caller's callback runs.
            launcher.unregister()
            callback.onActivityResult(it)
        }
        // If the owner is destroyed before a result comes, the launcher is unregistered there.
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = launcher.unregister()
        })
        launcher.launch(loginIntent(context))
        return launcher
    }

    /**
     * A launcher of the sign-in screen that hands its result code to callback.
     */
    fun registerLoginLauncher(caller: ActivityResultCaller, callback: (Int) -> Unit): ActivityResultLauncher<Unit> =
        caller.registerForActivityResult(object : ActivityResultContract<Unit, Int>() {
            // The contract turns the sign-in screen's result into its bare result code; the
            // returned Intent is ignored.
            override fun createIntent(context: Context, input: Unit) = loginIntent(context)
            override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
        }) { callback(it) }
}
