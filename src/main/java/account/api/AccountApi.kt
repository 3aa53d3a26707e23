/*
 * Declares Retrofit endpoints for the signed-in account: reading user info and member status,
 * deregistering, reading authorization info, binding, resetting the password and changing the
 * local email or mobile. Each call returns an RxJava Observable, so no request goes out until
 * something subscribes. The form endpoints share a required type field plus optional ones;
 * Retrofit leaves a null field out of the form body, so callers fill only the fields their type
 * needs.
 */
package account.api

import com.ralbenex.accountservices.moudle.v2.BindModel
import com.ralbenex.accountservices.moudle.v2.MemberModel
import com.ralbenex.accountservices.moudle.v2.UserInfoModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Observable

/**
 * Retrofit builds the implementation from this interface. The leading slash in each path makes it
 * resolve against the host of the base URL, replacing any path the base URL has.
 */
interface AccountApi {


    /**
     * 获取登录者相关信息
     */
    @GET("/api/vipUser/userInfo")
    fun fetchUserInfo(): Observable<UserInfoModel>

    /**
     * Takes no parameters, so which account is removed depends on whatever identifies the request
     * outside this interface.
     */
    @POST("/api/passport/deregister")
    fun deregister(): Observable<com.ralbenex.accountservices.moudle.BaseModel>


    @GET("/api/vipUser/status")
    fun fetchMemberStatus():Observable<MemberModel>

    /**
     * 授权信息。
     */
    @POST("/api/passport/authInfo")
    fun authInfo(): Observable<BindModel>

    /**
     * 绑定。
     */
    @FormUrlEncoded
    @POST("/api/passport/bind")
    fun bind(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("mobileToken") mobileToken: String? = null,
        @Field("email") email: String? = null,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("thirdCode") thirdCode: String? = null,
        @Field("userAvatar") userAvatar: String? = null,
        @Field("userName") userName: String? = null,
    ): Observable<com.ralbenex.accountservices.moudle.BaseModel>

    /**
     * Uses the same type, code, mobileCode, mobile and email fields as modifyLocalAccount, plus
     * password. With every default left null, only type is sent.
     */
    @FormUrlEncoded
    @POST("/api/passport/resetPwd")
    fun resetPwd(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("password") password: String? = null,
    ): Observable<com.ralbenex.accountservices.moudle.BaseModel>

    /**
     * 修改邮箱/手机号
     */
    @FormUrlEncoded
    @POST("/api/passport/modifyLocal")
    fun modifyLocalAccount(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
    ): Observable<com.ralbenex.accountservices.moudle.BaseModel>
}
