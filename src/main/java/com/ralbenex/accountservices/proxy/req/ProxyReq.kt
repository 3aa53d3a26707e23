package com.ralbenex.accountservices.proxy.req

/**
 * How the membership page asks for its products: loginBack runs when they need a signed-in user
 * and there is none; the loginSuccess* values say what the page shows about signing in.
 */
class ProxyReq private constructor() {
    companion object {
        fun getNew() = ProxyReq()
    }

    var showLoginDialog = true
        private set
    var loginBack: (() -> Unit)? = null
        private set
    var loginSuccessType = 0
    var isShowLoginSupportTitle = false
    var loginSuccessMemLogoResId = 0
    var loginSuccessInputBoxTitleString = ""
    var loginSuccessInputBoxSubTitleString = ""
    var isAlwaysLoginSuccess = false

    fun setShowLoginDialog(show: Boolean) = apply { showLoginDialog = show }

    fun setLoginBack(back: () -> Unit) = apply { loginBack = back }
}
