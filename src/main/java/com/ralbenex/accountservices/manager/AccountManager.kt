package com.ralbenex.accountservices.manager

import account.api.RegisterApi
import account.helper.AccountDataHelper
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import billing.BillingHost
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.moudle.v2.LoginData
import com.ralbenex.accountservices.moudle.v2.LoginModel
import com.ralbenex.accountservices.moudle.v2.MemberData
import com.ralbenex.accountservices.moudle.v2.UserInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signin.NumberAuth
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The account part's one connection to the account server, and the signed-in user as the server
 * last told it.
 */
class AccountManager private constructor() {

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun getInstance() = instance
    }

    val userInfo = MutableLiveData<UserInfo?>()
    val memberState = MutableLiveData<MemberData?>()

    /**
     * Makes activity the screen of one-tap sign-in with the phone's own number.
     */
    fun register(activity: Activity) = NumberAuth.register(activity)

    /**
     * One-tap sign-in: the carrier's token for this phone's number signs in, or registers, on the
     * account server; the answer carries the server's code and message.
     */
    suspend fun login(): LoginModel? {
        val (token, message) = suspendCoroutine { continuation ->
            NumberAuth.getLoginToken { token, message -> continuation.resume(token to message) }
        }
        val model = if (token == null) {
            LoginModel().apply { code = "401"; msg = message }
        } else {
            withContext(Dispatchers.IO) {
                runCatching { api(RegisterApi::class.java).registerAndLogin("mobileToken", mobileToken = token).blockingFirst() }.getOrNull()
            } ?: LoginModel().apply { code = "500"; msg = AccountConfig.getInstance().context.getString(StringRes.networkError) }
        }
        model.data?.takeIf { model.ifSuccess }?.let { signedIn(it) }
        return model
    }

    /**
     * Keeps the token of a sign-in and reports it.
     */
    fun signedIn(data: LoginData) {
        AccountDataHelper.setToken(data.token)
        AccountDataHelper.handleLogin(data)
    }

    /**
     * Forgets the signed-in user here and in the app's account data.
     */
    fun signedOut() {
        AccountDataHelper.clearAll()
        userInfo.value = null
        memberState.value = null
    }

    class RestoreResult(val ifSuccess: Boolean, val message: String)

    /**
     * The store's answer to restoring this user's purchases.
     */
    suspend fun restorePurchase() = suspendCoroutine { continuation ->
        BillingHost.restore { ok, message -> continuation.resume(RestoreResult(ok, message)) }
    }

    private var retrofit: Retrofit? = null
    private var retrofitUrl = ""

    /**
     * The server calls of the given API interface, at AccountConfig's base URL; each request
     * carries the sign-in token, if any.
     */
    fun <T> api(service: Class<T>): T {
        val baseUrl = AccountConfig.getInstance().baseUrl
        val client = retrofit?.takeIf { retrofitUrl == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val token = AccountDataHelper.getToken()
                val request = chain.request()
                chain.proceed(if (token.isNullOrEmpty()) request else request.newBuilder().header("token", token).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .also { retrofit = it; retrofitUrl = baseUrl }
        return client.create(service)
    }
}
