/*
 * Declares two registration endpoints that take the same form fields. register returns only a base
 * result, while registerAndLogin returns a LoginModel. Every field except type is optional: the
 * mobile and email credentials, password, code, openId, unionId, accessToken, thirdCode, qrUuid,
 * userAvatar and userName.
 */
package account.api

import com.ralbenex.accountservices.moudle.v2.LoginModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both methods list the fields in the same order with the same null defaults, so a call can switch
 * between them by changing only the method name. A field added to one must be added to the other
 * to keep that true. Null values are dropped from the form.
 */
interface RegisterApi {

    /**
     * 注册接口
     * 用户注册
     */
    @FormUrlEncoded
    @POST("/api/passport/register")
    fun register(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("password") password: String? = null,
        @Field("mobileToken") mobileToken: String? = null,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("thirdCode") thirdCode: String? = null,
        @Field("qrUuid") qrUuid: String? = null,
        @Field("userAvatar") userAvatar: String? = null,
        @Field("userName") userName: String? = null,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>

    /**
     *注册并登录
     */
    @FormUrlEncoded
    @POST("/api/passport/registerAndLogin")
    fun registerAndLogin(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("password") password: String? = null,
        @Field("mobileToken") mobileToken: String? = null,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("thirdCode") thirdCode: String? = null,
        @Field("qrUuid") qrUuid: String? = null,
        @Field("userAvatar") userAvatar: String? = null,
        @Field("userName") userName: String? = null,
    ): io.reactivex.rxjava3.core.Observable<LoginModel>
}
