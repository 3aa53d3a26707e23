/*
 * Closes an account page after refreshing user info and then account data under a non-cancellable
 * loading view, and sets the activity result by whether a token exists.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import account.helper.AccountDataHelper
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import ui.loading.showLoading

/**
 * 刷新账户数据后结束页面
 * 1 没有 token 时， 设置 failureResultCode 为返回值
 * 2 有 token 时返回 successResultCode
 */
fun BaseActivity.accountOperationFinish(
    accountViewModel: AccountViewModel,
    successResultCode: Int = 888,
    failureResultCode: Int = 887
) {
    showLoading(isCancel = false)
    // refreshAccountData starts only inside refreshUserInfo's callback, whose arguments are
    // ignored, so the token is read after both refreshes; with the defaults a null or empty token
    // gives result 887 and any other token gives 888.
    accountViewModel.refreshUserInfo { _, _ ->
        accountViewModel.refreshAccountData {
            hideLoading()
            val accountToken = AccountDataHelper.getToken()
            if (accountToken.isNullOrEmpty()) {
                setResult(failureResultCode)
            } else {
                setResult(successResultCode)
            }
            finish()
        }
    }
}
