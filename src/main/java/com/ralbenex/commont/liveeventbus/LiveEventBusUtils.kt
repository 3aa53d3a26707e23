package com.ralbenex.commont.liveeventbus

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * What a screen's loading dialog and toasts get asked over the event bus: a Boolean or a
 * MessageEvent for the loading dialog, a MessageEvent for a toast.
 */
object LiveEventBusUtils {
    val loadEventBus: Observable<Any> = LiveEventBus.get("load")
    val toastEventBus: Observable<MessageEvent> = LiveEventBus.get("toast")
}

/**
 * An event with a number (what) and an object; recycle clears it once handled.
 */
class MessageEvent(var what: Int = 0, var obj: Any? = null) {
    fun recycle() {
        what = 0
        obj = null
    }
}
