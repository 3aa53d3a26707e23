package account.api

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2

/**
 * mobileCode defaults to "86", not null. sendType has no default, so every caller must choose it.
 */
interface SendCodeApi {

    /**
     * 获取验证码。
     *
     * @param sendType 发送类型
     */
    @e_2
    @o_2("/api/passport/sendCode")
    fun sendCode(
        @c_2("type") type: String,
        @c_2("email") email: String? = null,
        @c_2("mobileCode") mobileCode: String? = "86",
        @c_2("mobile") mobile: String? = null,
        @c_2("sendType") sendType: Int,
    ): io.reactivex.rxjava3.core.Observable<com.ralbenex.accountservices.moudle.BaseModel>
}
