package click

import android.os.SystemClock

/**
 * Guards a button against double taps: a tap within 500 ms of the previous one is fast.
 */
object FastClick {
    private const val MIN_DELAY_TIME = 500
    private var lastClickTime = -MIN_DELAY_TIME.toLong()

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime in 0 until MIN_DELAY_TIME
        lastClickTime = now
        return fast
    }
}
