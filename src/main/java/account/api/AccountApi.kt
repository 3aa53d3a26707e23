package account.api

import com.ralbenex.accountservices.moudle.v2.BindModel
import com.ralbenex.accountservices.moudle.v2.MemberModel
import com.ralbenex.accountservices.moudle.v2.UserInfoModel

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Observable

/**
 * The calls that change the account (bind, resetPwd, modifyLocalAccount) return only a BaseModel,
 * not updated user data. Calling fetchUserInfo afterwards is how the account's new state can be
 * read here.
 */
interface AccountApi {


    /**
     * 获取登录者相关信息
     */
    @f("/api/vipUser/userInfo")
    fun fetchUserInfo(): Observable<UserInfoModel>

    /**
     * deregister, authInfo, fetchUserInfo and fetchMemberStatus take no arguments. Nothing in
     * these signatures names an account.
     */
    @o_2("/api/passport/deregister")
    fun deregister(): Observable<com.ralbenex.accountservices.moudle.BaseModel>


    /**
     * Member status is a separate request from fetchUserInfo and is parsed as MemberModel.
     */
    @f("/api/vipUser/status")
    fun fetchMemberStatus():Observable<MemberModel>

    /**
     * 授权信息。
     */
    @o_2("/api/passport/authInfo")
    fun authInfo(): io.reactivex.rxjava3.core.Observable<BindModel>

    /**
     * 绑定。
     */
    @e_2
    @o_2("/api/passport/bind")
    fun bind(
        @c_2("type") type: String,
        @c_2("code") code: String? = null,
        @c_2("mobileCode") mobileCode: String? = null,
        @c_2("mobile") mobile: String? = null,
        @c_2("mobileToken") mobileToken: String? = null,
        @c_2("email") email: String? = null,
        @c_2("openId") openId: String? = null,
        @c_2("unionId") unionId: String? = null,
        @c_2("accessToken") accessToken: String? = null,
        @c_2("thirdCode") thirdCode: String? = null,
        @c_2("userAvatar") userAvatar: String? = null,
        @c_2("userName") userName: String? = null,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>

    /**
     * Unlike bind, resetPwd takes no mobileToken. Nothing in this signature requires code or
     * password, since both default to null.
     */
    @e_2
    @o_2("/api/passport/resetPwd")
    fun resetPwd(
        @c_2("type") type: String,
        @c_2("code") code: String? = null,
        @c_2("mobileCode") mobileCode: String? = null,
        @c_2("mobile") mobile: String? = null,
        @c_2("email") email: String? = null,
        @c_2("password") password: String? = null,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>

    /**
     * 修改邮箱/手机号
     */
    @e_2
    @o_2("/api/passport/modifyLocal")
    fun modifyLocalAccount(
        @c_2("type") type: String,
        @c_2("code") code: String? = null,
        @c_2("mobileCode") mobileCode: String? = null,
        @c_2("mobile") mobile: String? = null,
        @c_2("email") email: String? = null,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>
}
