package com.ralbenex.accountservices.logic

import account.helper.AccountDataHelper
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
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
class MemActivityResultCallbackLauncher(
    private val launcher: ActivityResultLauncher<Unit>,
    private val caller: ActivityResultCaller,
    private var callback: ActivityResultCallback<Int>
) : ActivityResultLauncher<Unit>() {

    override fun getContract(): ActivityResultContract<Unit, *> {
        return launcher.contract
    }

    override fun unregister() {
        launcher.unregister()
    }

    override fun launch(input: Unit?, options: ActivityOptionsCompat?) {
        if (AccountDataHelper.getToken().isNullOrBlank()) {
            val loginBeforeMemPage =
                AccountConfig.getInstance().remoteConfig?.loginBeforeMemPage
            if (loginBeforeMemPage == true) {
                Login.getInstance().registerLoginLauncher(caller) {
                    onLoginResult(input, options, callback, it)
                }.launchUnit()
                return
            }
        }
        launcher.launch(input, options)
    }

    private fun onLoginResult(
        input: Unit?,
        options: ActivityOptionsCompat?,
        callback: ActivityResultCallback<Int>,
        result: Int
    ) {
        // Any result other than 888 stops this launch and reports result code 3; the wrapped
        // launcher stays registered for the next launch.
        if (result != 888) {
            callback.onActivityResult(3)
            return
        }
        launcher.launch(input, options)
    }

}
