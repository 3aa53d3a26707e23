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

class ProductModel : BaseModel() {
    var data: List<ProductDataV2>? = null
}

/**
 * A membership product. productType: 1001 and 1002 are priced as 0, 1201 as 1, 1101 as 2; payType
 * 12 buys through pay method 8. A product without pid is an empty row.
 */
class ProductDataV2 {
    var pid: String? = null
    var subject: String? = null
    var title: String? = null
    var price: String? = null
    var productType = 0
    var payType: Int? = null
    var isSub = false
    var desc: String? = null
    var isHasDiscount = false
    var discount: Discount? = null
    private var buttonDesc: String? = null

    fun getButtonDesc() = buttonDesc

    fun isEmpty() = pid == null
}

class Discount(var buttonDesc: String? = null, var discountDesc: String? = null)
