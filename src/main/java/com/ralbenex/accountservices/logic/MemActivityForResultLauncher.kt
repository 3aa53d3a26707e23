package com.ralbenex.accountservices.logic

import account.helper.AccountDataHelper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.ralbenex.accountservices.AccountConfig

/**
 * An [ActivityResultLauncher] that asks the user to log in first when there is no token and
 * the remote config requires login before the membership page.
 *
 * @param launcher The wrapped [ActivityResultLauncher] that is launched afterwards.
 */
class MemActivityForResultLauncher(
    private val launcher: ActivityResultLauncher<Intent>,
    private val activity: ComponentActivity,
    private var callback: ActivityResultCallback<ActivityResult>
) : ActivityResultLauncher<Intent>() {
    override fun getContract(): ActivityResultContract<Intent, *> {
        return launcher.contract
    }

    override fun unregister() {
        launcher.unregister()
    }

    override fun launch(input: Intent?, options: ActivityOptionsCompat?) {
        if (AccountDataHelper.getToken().isNullOrBlank()) {
            val loginBeforeMemPage =
                AccountConfig.getInstance().remoteConfig?.loginBeforeMemPage
            if (loginBeforeMemPage == true) {
                Login.getInstance().registerLoginLauncher(activity) {
                    onLoginResult(input, options, callback, it)
                }.launchUnit()
                return
            }
        }
        launcher.launch(input, options)
    }

    private fun onLoginResult(
        input: Intent?,
        options: ActivityOptionsCompat?,
        callback: ActivityResultCallback<ActivityResult>,
        result: Int
    ) {
        // Any result other than 888 stops this launch and reports result code 3; the wrapped
        // launcher stays registered for the next launch.
        if (result != 888) {
            callback.onActivityResult(ActivityResult(3, null))
            return
        }
        launcher.launch(input, options)
    }
}
