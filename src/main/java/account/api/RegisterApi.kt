package account.api

import com.ralbenex.accountservices.moudle.v2.LoginModel

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2

/**
 * register and registerAndLogin take the same arguments, but register returns only a BaseModel.
 * registerAndLogin returns a LoginModel instead, which is the type LocalLoginApi.login also
 * returns. Only type is required in both; every other argument defaults to null.
 */
interface RegisterApi {

    /**
     * 注册接口
     * 用户注册
     */
    @e_2
    @o_2("/api/passport/register")
    fun register(
        @c_2("type") type: String,
        @c_2("code") code: String? = null,
        @c_2("mobileCode") mobileCode: String? = null,
        @c_2("mobile") mobile: String? = null,
        @c_2("email") email: String? = null,
        @c_2("password") password: String? = null,
        @c_2("mobileToken") mobileToken: String? = null,
        @c_2("openId") openId: String? = null,
        @c_2("unionId") unionId: String? = null,
        @c_2("accessToken") accessToken: String? = null,
        @c_2("thirdCode") thirdCode: String? = null,
        @c_2("qrUuid") qrUuid: String? = null,
        @c_2("userAvatar") userAvatar: String? = null,
        @c_2("userName") userName: String? = null,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>

    /**
     *注册并登录
     */
    @e_2
    @o_2("/api/passport/registerAndLogin")
    fun registerAndLogin(
        @c_2("type") type: String,
        @c_2("code") code: String? = null,
        @c_2("mobileCode") mobileCode: String? = null,
        @c_2("mobile") mobile: String? = null,
        @c_2("email") email: String? = null,
        @c_2("password") password: String? = null,
        @c_2("mobileToken") mobileToken: String? = null,
        @c_2("openId") openId: String? = null,
        @c_2("unionId") unionId: String? = null,
        @c_2("accessToken") accessToken: String? = null,
        @c_2("thirdCode") thirdCode: String? = null,
        @c_2("qrUuid") qrUuid: String? = null,
        @c_2("userAvatar") userAvatar: String? = null,
        @c_2("userName") userName: String? = null,
    ): io.reactivex.rxjava3.core.Observable<LoginModel>
}
