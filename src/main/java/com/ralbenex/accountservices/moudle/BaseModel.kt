package com.ralbenex.accountservices.moudle

/**
 * The account server's answer: code "200" on success, otherwise an error code with its message.
 */
open class BaseModel {
    var code: String = ""
    var msg: String = ""

    val ifSuccess: Boolean
        get() = code == "200"
}
