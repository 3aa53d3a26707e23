package account.api

import com.ralbenex.accountservices.moudle.v2.LoginModel

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2

/**
 * Only type is required; every other argument defaults to null, so callers pass just the fields
 * their login needs.
 */
interface LocalLoginApi {

    /**
     * 账密登录
     *
     * @param code 验证码
     * @param password 登录密码
     */
    @e_2
    @o_2("/api/passport/localLogin")
    fun login(
        @c_2("type") type: String,
        @c_2("mobileCode") mobileCode: String? = null,
        @c_2("mobile") mobile: String? = null,
        @c_2("email") email: String? = null,
        @c_2("code") code: String? = null,
        @c_2("password") password: String? = null,
    ): io.reactivex.rxjava3.core.Observable<LoginModel>
}
