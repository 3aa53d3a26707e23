/*
 * Declares the login endpoint that takes a password or a code. The caller chooses which fields to
 * send by type, and the Observable emits a LoginModel once subscribed.
 */
package account.api

import com.ralbenex.accountservices.moudle.v2.LoginModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Only non-null fields reach the form body, so code and password can each be left out depending on
 * type.
 */
interface LocalLoginApi {

    /**
     * 账密登录
     *
     * @param code 验证码
     * @param password 登录密码
     */
    @FormUrlEncoded
    @POST("/api/passport/localLogin")
    fun login(
        @Field("type") type: String,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("code") code: String? = null,
        @Field("password") password: String? = null,
    ): io.reactivex.rxjava3.core.Observable<LoginModel>
}
