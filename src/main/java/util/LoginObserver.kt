package util

import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The account events a screen can watch while it lives: sign-in and registration ("login"), and
 * changes to the signed-in account such as logout or unregister ("account").
 */
object LoginObserver {
    const val LOGIN = "login"
    const val ACCOUNT = "account"

    fun observeLogin(owner: LifecycleOwner, onEvent: (Any) -> Unit) {
        LiveEventBus.get<Any>(LOGIN).observe(owner) { onEvent(it) }
    }

    fun observeAccount(owner: LifecycleOwner, onEvent: (Any) -> Unit) {
        LiveEventBus.get<Any>(ACCOUNT).observe(owner) { onEvent(it) }
    }
}
