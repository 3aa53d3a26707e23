package event

import com.jeremyliao.liveeventbus.LiveEventBus
import util.LoginObserver

/**
 * A sign-in or registration of the user userNo, as the screens observe it (util.LoginObserver).
 */
data class LoginEvent(val userNo: String, val register: Boolean)

class EventCentre {
    fun reportRegister(userNo: String) = report(LoginEvent(userNo, true))

    fun reportLogin(userNo: String) = report(LoginEvent(userNo, false))

    private fun report(event: LoginEvent) = LiveEventBus.get<Any>(LoginObserver.LOGIN).post(event)
}

private val centre = EventCentre()

fun eventCentre() = centre
