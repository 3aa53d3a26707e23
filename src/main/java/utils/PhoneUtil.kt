package utils

/**
 * A mainland mobile number: 11 digits starting with 13 to 19.
 */
object PhoneUtil {
    private val mobile = Regex("1[3-9]\\d{9}")

    fun isValid(phone: String?) = phone != null && mobile.matches(phone)
}
