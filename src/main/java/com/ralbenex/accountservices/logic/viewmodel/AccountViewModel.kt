package com.ralbenex.accountservices.logic.viewmodel

import account.api.AccountApi
import account.api.LocalLoginApi
import account.api.RegisterApi
import account.api.SendCodeApi
import account.helper.AccountDataHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The account operations of a screen. Each one asks the account server and answers its callback
 * on the main thread with success and the server's message.
 */
class AccountViewModel : ViewModel() {

    companion object {
        /** account types of the server calls */
        const val TYPE_MOBILE = "mobile"
        const val TYPE_PASSWORD = "password"

        /** what a code is sent for */
        const val SEND_LOGIN = 1
        const val SEND_REGISTER = 2
        const val SEND_RESET = 3
    }

    private val manager = AccountManager.get()
    private val agreement = MutableLiveData(false)
    private var savedAccount = ""

    fun agreementChecked() = agreement

    fun agreementAccepted() = agreement

    fun agreementState() = agreement

    fun savedAccount() = savedAccount

    fun saveAccount(account: String) {
        savedAccount = account
    }

    fun sendLoginCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_LOGIN, callback)

    fun sendCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_REGISTER, callback)

    fun sendResetCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_RESET, callback)

    private fun sendCode(phone: String, sendType: Int, callback: (Boolean, String) -> Unit) =
        request({ manager.api(SendCodeApi::class.java).sendCode(TYPE_MOBILE, mobile = phone, sendType = sendType) }, callback)

    fun register(phone: String, code: String, name: String, callback: (Boolean, String) -> Unit) = request({
        manager.api(RegisterApi::class.java).register(TYPE_MOBILE, code = code, mobile = phone, userName = name)
    }, callback)

    fun loginBySmsCode(phone: String, code: String, callback: (Boolean, String) -> Unit) =
        signIn(callback) { manager.api(LocalLoginApi::class.java).login(TYPE_MOBILE, mobile = phone, code = code) }

    fun login(phone: String, code: String, callback: (Boolean, String) -> Unit) = loginBySmsCode(phone, code, callback)

    fun loginByPassword(phone: String, password: String, callback: (Boolean, String) -> Unit) =
        signIn(callback) { manager.api(LocalLoginApi::class.java).login(TYPE_PASSWORD, mobile = phone, password = password) }

    fun resetPassword(phone: String, code: String, password: String, callback: (Boolean, String) -> Unit) = request({
        manager.api(AccountApi::class.java).resetPwd(TYPE_MOBILE, code = code, mobile = phone, password = password)
    }, callback)

    /**
     * Reads the signed-in user into AccountManager.userInfo.
     */
    fun refreshUserInfo(callback: (Boolean, String) -> Unit) =
        call({ manager.api(AccountApi::class.java).fetchUserInfo() }) { ok, msg, model ->
            if (ok) manager.userInfo.value = model?.data
            callback(ok, msg)
        }

    /**
     * Reads the signed-in user's membership into AccountManager.memberState.
     */
    fun refreshAccountData(callback: () -> Unit) =
        call({ manager.api(AccountApi::class.java).fetchMemberStatus() }) { ok, _, model ->
            manager.memberState.value = if (ok) model?.data else null
            callback()
        }

    private fun signIn(callback: (Boolean, String) -> Unit, login: () -> Observable<LoginModel>) =
        call(login) { ok, msg, model ->
            val data = model?.data
            if (ok && data != null) {
                AccountDataHelper.setToken(data.token)
                AccountDataHelper.handleLogin(data)
            }
            callback(ok && data != null, msg)
        }

    private fun <T : BaseModel> request(server: () -> Observable<T>, callback: (Boolean, String) -> Unit) =
        call(server) { ok, msg, _ -> callback(ok, msg) }
}

/**
 * Asks the account server in the background and answers onResult on the main thread with
 * success, the server's message (or the network error) and its answer.
 */
internal fun <T : BaseModel> ViewModel.call(server: () -> Observable<T>, onResult: (Boolean, String, T?) -> Unit) {
    viewModelScope.launch {
        val model = withContext(Dispatchers.IO) { runCatching { server().blockingFirst() }.getOrNull() }
        val message = model?.msg ?: AccountConfig.getInstance().context.getString(StringRes.networkError)
        onResult(model?.ifSuccess == true, message, model)
    }
}
