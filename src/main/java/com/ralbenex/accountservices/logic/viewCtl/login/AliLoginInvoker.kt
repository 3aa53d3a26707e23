/*
 * Runs a login through accountViewModel.loginByAliAuth when the object is called as a plain () ->
 * Unit. controller.resolveService() is called on every outcome. Success closes the page, through
 * accountOperationFinish when the activity is a BaseActivity or by plain finish otherwise. The
 * callback's message is toasted afterwards in every case.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.app.Activity
import android.widget.Toast
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import util.ToastUtil

private class AliLoginInvoker(
    private val accountViewModel: AccountViewModel,
    private val controller: AliLoginController,
    private val activity: Activity,
    private val onFallback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        accountViewModel.loginByAliAuth { success, message, code ->
            if (success) {
                controller.resolveService()
                if (activity is BaseActivity) {
                    activity.accountOperationFinish(
                        accountViewModel
                    )
                } else {
                    activity.finish()
                }
            } else {
                // Only failure code "2201" runs onFallback, after resolveService; any other
                // failure just calls resolveService and then shows the toast.
                if (code == "2201") {
                    controller.resolveService()
                    onFallback()
                } else {
                    controller.resolveService()
                }
            }
            ToastUtil.show(activity, message, Toast.LENGTH_SHORT)
        }
    }
}
