package com.ralbenex.accountservices.logic.viewCtl.login

import android.util.Log

/**
 * Receives the account events that the screens observe (util.LoginObserver).
 */
object LoginCallbacks {
    fun onEvent(event: Any) {
        Log.d("LoginCallbacks", "account event: $event")
    }
}
