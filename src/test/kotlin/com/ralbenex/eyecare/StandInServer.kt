package com.ralbenex.eyecare

import account.api.LocalLoginApi
import account.api.RegisterApi
import account.api.SendCodeApi
import account.helper.AccountDataHelper
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.manager.AccountManager
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import server.AccountServer

/** The stand-in account server for one test, with the app's setting pointed at it. */
class StandInServer : ExternalResource() {
    lateinit var server: AccountServer

    override fun before() {
        server = AccountServer.start()
        AccountConfig.getInstance().baseUrl = server.url
    }

    override fun after() = server.stop()

    fun codeFor(mobile: String) = server.codeFor(mobile)!!

    /** An account made through the server's own calls. */
    fun register(phone: String, name: String) {
        val manager = AccountManager.get()
        manager.api(SendCodeApi::class.java).sendCode("mobile", mobile = phone, sendType = 2).blockingFirst()
        val model = manager.api(RegisterApi::class.java)
            .register("mobile", code = codeFor(phone), mobile = phone, userName = name).blockingFirst()
        assertTrue(model.msg, model.ifSuccess)
    }

    /** A registered user signed in, its token kept as the app keeps it. */
    fun signIn(phone: String, name: String = "User") {
        register(phone, name)
        val manager = AccountManager.get()
        manager.api(SendCodeApi::class.java).sendCode("mobile", mobile = phone, sendType = 1).blockingFirst()
        val model = manager.api(LocalLoginApi::class.java).login("mobile", mobile = phone, code = codeFor(phone)).blockingFirst()
        AccountDataHelper.setToken(model.data!!.token)
    }
}
