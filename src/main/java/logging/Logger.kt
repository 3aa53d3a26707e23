package logging

import android.util.Log

/**
 * The account part's log. Levels are android.util.Log's, or 10 (debug) to 40 (error) in tens.
 */
object Logger {
    private const val TAG = "Account"

    fun log(level: Int, tag: String, msg: String) {
        val priority = if (level >= 10) level / 10 + Log.VERBOSE else level
        Log.println(priority.coerceIn(Log.VERBOSE, Log.ASSERT), tag, msg)
    }

    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    fun debug(msg: String) = d(TAG, msg)

    fun info(vararg msg: String) = log(Log.INFO, TAG, msg.joinToString(" "))

    fun warn(msg: String) = log(Log.WARN, TAG, msg)
}
