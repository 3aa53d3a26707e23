package tools

import utils.PhoneUtil

object BaseStringTool {
    fun isPhoneNumber(phone: String?) = PhoneUtil.isValid(phone)
}
