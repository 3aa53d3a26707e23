/*
 * Declares the endpoint that asks the server to send a verification code to an email address or
 * mobile number.
 */
package account.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * mobileCode defaults to "86", and a null mobileCode drops it from the form. sendType has no
 * default, so every call must supply it.
 */
interface SendCodeApi {

    /**
     * 获取验证码。
     *
     * @param sendType 发送类型
     */
    @FormUrlEncoded
    @POST("/api/passport/sendCode")
    fun sendCode(
        @Field("type") type: String,
        @Field("email") email: String? = null,
        @Field("mobileCode") mobileCode: String? = "86",
        @Field("mobile") mobile: String? = null,
        @Field("sendType") sendType: Int,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>
}
