package com.ralbenex.accountservices.moudle.v2

import com.ralbenex.accountservices.moudle.BaseModel

class LoginModel : BaseModel() {
    var data: LoginData? = null
}

/**
 * register is true when this sign-in created the account.
 */
class LoginData(var token: String? = null, var userNo: String? = null, var register: Boolean = false)

class UserInfoModel : BaseModel() {
    var data: UserInfo? = null
}

class UserInfo(var userNo: String? = null, var userName: String? = null, var mobile: String? = null)

class MemberModel : BaseModel() {
    var data: MemberData? = null
}

class MemberData(var isVip: Boolean = false, var expireTime: Long = 0)

class BindModel : BaseModel() {
    var data: BindData? = null
}

class BindData(
    var isBindQQ: Boolean = false,
    var isBindHuawei: Boolean = false,
    var isBindXiaomi: Boolean = false,
    var isBindWechat: Boolean = false,
    var isBindMobile: Boolean = false,
    var mobile: String? = null
)
