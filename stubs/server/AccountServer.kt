/*
 * Stand-in for the account server (not to be had here): a small HTTP server on this machine that
 * keeps accounts, SMS codes, sign-in tokens, third-party bindings and membership in memory, under
 * the paths of account/api. No SMS goes out: codeFor(mobile) tells the code sent, and the start
 * command prints it. Every account starts without membership; grantMembership stands for the
 * store telling the server of a payment.
 */
package server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import signin.NumberAuth
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.concurrent.Executors

class AccountServer private constructor(private val http: HttpServer) {

    companion object {
        fun start(port: Int = 0): AccountServer {
            val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
            val server = AccountServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newFixedThreadPool(2)
            http.start()
            return server
        }
    }

    private class Account(val userNo: String, var mobile: String?, val name: String) {
        var password: String? = null
        val binds = mutableSetOf<String>()
        var vip = false
    }

    private class Refusal(val code: String, message: String) : Exception(message)

    private val mobileNumber = Regex("1[3-9]\\d{9}")
    private val accounts = mutableListOf<Account>()
    private val codes = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, Account>()
    private val random = SecureRandom()
    private val gson = Gson()
    private var nextUserNo = 10001

    /** Called for each code sent: the mobile and the code. */
    var onCodeSent: (String, String) -> Unit = { _, _ -> }

    val url get() = "http://localhost:${http.address.port}/"

    fun stop() = http.stop(0)

    @Synchronized
    fun codeFor(mobile: String) = codes[mobile]

    @Synchronized
    fun grantMembership(mobile: String) {
        accounts.first { it.mobile == mobile }.vip = true
    }

    /** The membership products on sale: subscriptions by month and year, and a lifetime one. */
    private val products = listOf(
        mapOf("pid" to "1", "subject" to "Eye Care", "title" to "Monthly", "price" to "$1.99", "productType" to 1001, "isSub" to true, "desc" to "Every member feature, renewed each month"),
        mapOf("pid" to "2", "subject" to "Eye Care", "title" to "Yearly", "price" to "$14.99", "productType" to 1002, "isSub" to true, "desc" to "Every member feature, renewed each year"),
        mapOf("pid" to "3", "subject" to "Eye Care", "title" to "Lifetime", "price" to "$29.99", "productType" to 1101, "isSub" to false, "desc" to "Every member feature, for good")
    )

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            val form = parse(exchange.requestURI.rawQuery) +
                parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val token = exchange.requestHeaders.getFirst("token")
            synchronized(this) { mapOf("code" to "200") + route(exchange.requestURI.path, form, token) }
        } catch (refusal: Refusal) {
            mapOf("code" to refusal.code, "msg" to refusal.message)
        }
        val body = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun parse(form: String?) = form.orEmpty().split('&').filter { '=' in it }.associate {
        val (key, value) = it.split('=', limit = 2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun route(path: String, form: Map<String, String>, token: String?): Map<String, Any?> {
        val mobile = form["mobile"].orEmpty()
        return when (path) {
            "/api/passport/sendCode" -> sendCode(mobile, form["sendType"]?.toIntOrNull() ?: 0, token)
            "/api/passport/register" -> {
                register(mobile, form)
                mapOf("msg" to "Registered")
            }
            "/api/passport/registerAndLogin" -> {
                if (form["type"] == "mobileToken") {
                    // one-tap sign-in: the carrier names the phone's number; a new number registers
                    val number = NumberAuth.numberOf(form["mobileToken"].orEmpty()) ?: throw Refusal("400", "Invalid sign-in token")
                    val account = accounts.find { it.mobile == number }
                    signIn(account ?: Account((nextUserNo++).toString(), number, number).also { accounts += it }, account == null)
                } else {
                    signIn(register(mobile, form), true)
                }
            }
            "/api/passport/localLogin" -> {
                val account = accounts.find { it.mobile == mobile }
                if (form["type"] == "password") {
                    if (account == null || account.password == null || account.password != form["password"]) {
                        throw Refusal("401", "Wrong phone number or password")
                    }
                } else {
                    checkCode(mobile, form["code"])
                    account ?: throw Refusal("404", "No account with this phone number")
                }
                signIn(account, false)
            }
            "/api/passport/resetPwd" -> {
                checkCode(mobile, form["code"])
                val account = accounts.find { it.mobile == mobile } ?: throw Refusal("404", "No account with this phone number")
                account.password = form["password"]?.takeIf { it.isNotEmpty() } ?: throw Refusal("400", "Please enter a password")
                mapOf("msg" to "Password reset")
            }
            "/api/passport/bind" -> bind(signedIn(token), form)
            "/api/passport/modifyLocal" -> {
                val account = signedIn(token)
                checkCode(mobile, form["code"])
                checkFree(mobile, account)
                account.mobile = mobile
                mapOf("msg" to "Phone number changed")
            }
            "/api/passport/authInfo" -> {
                val account = signedIn(token)
                mapOf("data" to mapOf(
                    "isBindQQ" to ("qq" in account.binds),
                    "isBindHuawei" to ("huawei" in account.binds),
                    "isBindXiaomi" to ("xiaomi" in account.binds),
                    "isBindWechat" to ("wechat" in account.binds),
                    "isBindMobile" to (account.mobile != null),
                    "mobile" to account.mobile
                ))
            }
            "/api/passport/deregister" -> {
                val account = signedIn(token)
                accounts.remove(account)
                tokens.values.removeAll { it == account }
                mapOf("msg" to "Account deleted")
            }
            "/api/vipUser/userInfo" -> signedIn(token).let {
                mapOf("data" to mapOf("userNo" to it.userNo, "userName" to it.name, "mobile" to it.mobile))
            }
            "/api/vipUser/status" -> mapOf("data" to mapOf("isVip" to signedIn(token).vip))
            "/api/vipUser/products" -> {
                signedIn(token)
                mapOf("data" to products)
            }
            else -> throw Refusal("404", "No such call: $path")
        }
    }

    private fun sendCode(mobile: String, sendType: Int, token: String?): Map<String, Any?> {
        if (!mobileNumber.matches(mobile)) throw Refusal("400", "Invalid phone number")
        val registered = accounts.any { it.mobile == mobile }
        when (sendType) {
            2 -> if (registered) throw Refusal("409", "This phone number is already registered")
            1, 3 -> if (!registered) throw Refusal("404", "No account with this phone number")
            else -> checkFree(mobile, signedIn(token))
        }
        val code = (100000 + random.nextInt(900000)).toString()
        codes[mobile] = code
        onCodeSent(mobile, code)
        return mapOf("msg" to "Verification code sent")
    }

    private fun register(mobile: String, form: Map<String, String>): Account {
        checkCode(mobile, form["code"])
        if (accounts.any { it.mobile == mobile }) throw Refusal("409", "This phone number is already registered")
        val name = form["userName"]?.takeIf { it.isNotBlank() } ?: throw Refusal("400", "Please enter your name")
        return Account((nextUserNo++).toString(), mobile, name).also {
            it.password = form["password"]
            accounts += it
        }
    }

    private fun signIn(account: Account, register: Boolean): Map<String, Any?> {
        val token = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[token] = account
        return mapOf("msg" to "Signed in", "data" to mapOf("token" to token, "userNo" to account.userNo, "register" to register))
    }

    private fun bind(account: Account, form: Map<String, String>): Map<String, Any?> {
        when (val type = form["type"]) {
            "mobile" -> {
                val mobile = form["mobile"].orEmpty()
                checkCode(mobile, form["code"])
                checkFree(mobile, account)
                account.mobile = mobile
            }
            "qq", "wechat", "huawei", "xiaomi" -> {
                if (listOf("openId", "accessToken", "thirdCode").all { form[it].isNullOrEmpty() }) {
                    throw Refusal("400", "No authorization from $type")
                }
                account.binds += type
            }
            else -> throw Refusal("400", "Unknown binding: $type")
        }
        return mapOf("msg" to "Bound")
    }

    private fun signedIn(token: String?) = token?.let { tokens[it] } ?: throw Refusal("401", "Please sign in first")

    private fun checkCode(mobile: String, code: String?) {
        if (code.isNullOrEmpty() || codes[mobile] != code) throw Refusal("400", "Wrong verification code")
    }

    private fun checkFree(mobile: String, account: Account) {
        if (!mobileNumber.matches(mobile)) throw Refusal("400", "Invalid phone number")
        if (accounts.any { it.mobile == mobile && it != account }) throw Refusal("409", "This phone number is used by another account")
    }
}
