/*
 * Runs a screen's account operations against the account server. Each server operation builds an
 * Observable from an AccountManager service and runs it through call, either directly or by way of
 * request or signIn. Call runs the Observable on the IO dispatcher inside viewModelScope, and the
 * callback gets the result on the main thread. Sign-ins pass their LoginData to
 * AccountManager.signedIn, the refresh methods write AccountManager's userInfo and memberState,
 * and logout or a successful unregister clears them through signedOut. Third-party binding reads
 * the activity given to attach, so attach has to come first.
 */
package com.ralbenex.accountservices.logic.viewmodel

import account.api.AccountApi
import account.api.LocalLoginApi
import account.api.RegisterApi
import account.api.SendCodeApi
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.v2.BindData
import com.ralbenex.accountservices.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import signin.ThirdPartyAuth

/**
 * The account operations of a screen. Each one asks the account server and answers its callback
 * on the main thread with success and the server's message.
 */
class AccountViewModel : ViewModel() {

    /**
     * TYPE_* are the account type given to the phone and password calls; third-party binding
     * passes its provider name in that place instead.
     */
    companion object {
        /** account types of the server calls */
        const val TYPE_MOBILE = "mobile"
        const val TYPE_PASSWORD = "password"

        /** what a code is sent for */
        const val SEND_LOGIN = 1
        const val SEND_REGISTER = 2
        const val SEND_RESET = 3
        const val SEND_BIND = 4
        const val SEND_REBIND = 5
        const val SEND_UPDATE_PHONE = 6
    }

    private val manager = AccountManager.get()
    private var activity: Activity? = null

    /**
     * Binding a phone may merge the account that phone already has into the signed-in one.
     */
    var isMergeAccount = false
    /**
     * agreementChecked, agreementAccepted and agreementState all return this one LiveData, so a
     * value set through any of them shows in all three; it starts false.
     */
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

    /**
     * Despite the shared name, this public overload fixes sendType to SEND_REGISTER, so
     * sendCode(phone, cb) asks for a registration code.
     */
    fun sendCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_REGISTER, callback)

    fun sendResetCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_RESET, callback)

    /**
     * Every code-sending method funnels here; success means the answer's code is "200", and the
     * callback carries the server's msg.
     */
    private fun sendCode(phone: String, sendType: Int, callback: (Boolean, String) -> Unit) =
        request({ manager.api(SendCodeApi::class.java).sendCode(TYPE_MOBILE, mobile = phone, sendType = sendType) }, callback)

    /**
     * Registering keeps no token: request drops the answer, so the user still has to sign in
     * afterwards.
     */
    fun register(phone: String, code: String, name: String, callback: (Boolean, String) -> Unit) = request({
        manager.api(RegisterApi::class.java).register(TYPE_MOBILE, code = code, mobile = phone, userName = name)
    }, callback)

    /**
     * Succeeds only when the server answers "200" with login data; see signIn.
     */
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
            // The callback runs on success and on failure; on failure userInfo keeps its earlier
            // value.
            callback(ok, msg)
        }

    /**
     * Reads the signed-in user's membership into AccountManager.memberState.
     */
    fun refreshAccountData(callback: () -> Unit) =
        call({ manager.api(AccountApi::class.java).fetchMemberStatus() }) { ok, _, model ->
            manager.memberState.value = if (ok) model?.data else null
            // Unlike refreshUserInfo, a failure clears memberState, and the callback gets no
            // result, so readers check memberState itself.
            callback()
        }

    fun sendBindCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_BIND, callback)

    fun sendRebindCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_REBIND, callback)

    fun sendUpdatePhoneCode(phone: String, callback: (Boolean, String) -> Unit) = sendCode(phone, SEND_UPDATE_PHONE, callback)

    fun bindPhone(phone: String, code: String, callback: (Boolean, String) -> Unit) = request({
        manager.api(AccountApi::class.java).bind(TYPE_MOBILE, code = code, mobile = phone)
    }, callback)

    fun rebindPhone(phone: String, code: String, callback: (Boolean, String) -> Unit) = bindPhone(phone, code, callback)

    fun updatePhone(phone: String, code: String, callback: (Boolean, String) -> Unit) = request({
        manager.api(AccountApi::class.java).modifyLocalAccount(TYPE_MOBILE, code = code, mobile = phone)
    }, callback)

    /**
     * The screen that third-party sign-in SDKs answer to, until detach.
     */
    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun detach() {
        activity = null
    }

    /**
     * Results for the third-party SDKs: their stand-ins answer at once, so none wait for one.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    fun bindQq(callback: (Boolean, String) -> Unit) = bindThirdParty("qq", callback)

    fun bindWechat(callback: (Boolean, String) -> Unit) = bindThirdParty("wechat", callback)

    fun bindHuawei(callback: (Boolean, String) -> Unit) = bindThirdParty("huawei", callback)

    fun bindXiaomi(callback: (Boolean, String) -> Unit) = bindThirdParty("xiaomi", callback)

    /**
     * The provider's sign-in SDK asks the user, then its openId and token are bound to the
     * signed-in account.
     */
    private fun bindThirdParty(provider: String, callback: (Boolean, String) -> Unit) {
        // With no attached activity, the callback gets false and an empty message at once, and no
        // server call is made.
        val host = activity ?: return callback(false, "")
        // The bind request starts only from the SDK's callback, with the provider name as the
        // account type.
        ThirdPartyAuth.authorize(host, provider) { openId, accessToken ->
            request({ manager.api(AccountApi::class.java).bind(provider, openId = openId, accessToken = accessToken) }, callback)
        }
    }

    /**
     * data is passed on even when ok is false; after a network error model is null, so data is
     * null too.
     */
    fun queryBindInfo(callback: (Boolean, BindData?) -> Unit) =
        call({ manager.api(AccountApi::class.java).authInfo() }) { ok, _, model -> callback(ok, model?.data) }

    fun logout(callback: (Boolean, String) -> Unit) {
        // Sign-out is local, with no server call, and it clears state before the callback, so the
        // callback already sees a null userInfo.
        manager.signedOut()
        callback(true, AccountConfig.getInstance().context.getString(StringRes.signedOut))
    }

    fun exitAccount(callback: (Boolean, String) -> Unit) = logout(callback)

    /**
     * Deletes the account on the server, then signs out.
     */
    fun unregister(callback: (Boolean, String) -> Unit) = request({ manager.api(AccountApi::class.java).deregister() }) { ok, msg ->
        if (ok) manager.signedOut()
        // A failed deregister leaves the user signed in; on success signedOut runs before the
        // callback, as in logout.
        callback(ok, msg)
    }

    private fun signIn(callback: (Boolean, String) -> Unit, login: () -> Observable<LoginModel>) =
        call(login) { ok, msg, model ->
            val data = model?.data
            if (ok && data != null) manager.signedIn(data)
            // Example: code "200" with null data reports false with the server's message, and no
            // token is kept.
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
        // blockingFirst waits on an IO thread; runCatching turns any failure (network, parsing, or
        // an Observable that ends empty) into a null model.
        val model = withContext(Dispatchers.IO) { runCatching { server().blockingFirst() }.getOrNull() }
        // A non-null model with an empty msg yields an empty message, not the network-error text.
        val message = model?.msg ?: AccountConfig.getInstance().context.getString(StringRes.networkError)
        // Success is code "200" only, and a null model counts as failure. viewModelScope runs this
        // on the main thread and cancels it once the ViewModel is cleared, after which no callback
        // comes.
        onResult(model?.ifSuccess == true, message, model)
    }
}
