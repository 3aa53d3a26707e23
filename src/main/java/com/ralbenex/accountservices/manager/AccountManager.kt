package com.ralbenex.accountservices.manager

import account.helper.AccountDataHelper
import androidx.lifecycle.MutableLiveData
import billing.BillingHost
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.v2.MemberData
import com.ralbenex.accountservices.moudle.v2.UserInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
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
