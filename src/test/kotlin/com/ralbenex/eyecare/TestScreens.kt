package com.ralbenex.eyecare

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Runs the main looper until condition holds, while the app's background work goes on. */
fun awaitUntil(what: String = "condition", condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what; last toast: ${toast()}")
}

private var lastTapAt = 0L

/**
 * A user's tap, a second after the last one, in this test or before it (the clock starts again
 * with each test; the app's double-tap guard does not), so that no guard swallows it.
 */
fun tap(view: View) {
    val now = SystemClock.elapsedRealtime()
    lastTapAt = maxOf(now, lastTapAt) + 1000
    ShadowSystemClock.advanceBy(Duration.ofMillis(lastTapAt - now))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** A user's drag of bar's thumb from where it stands to value. */
fun drag(bar: SeekBar, value: Int) {
    fun x(at: Int) = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * at / bar.max.toFloat()
    val now = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to x(bar.progress), MotionEvent.ACTION_MOVE to x(value), MotionEvent.ACTION_UP to x(value)).forEach { (action, at) ->
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, bar.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

fun type(view: View, text: String) {
    (view as TextView).text = text
    shadowOf(Looper.getMainLooper()).idle()
}

/** The latest toast's text, also where the toast shows it in a view of its own. */
fun toast(): String? {
    fun text(view: View?): String? = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
        else -> null
    }
    return ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: text(ShadowToast.getLatestToast()?.view)
}

/** Taps the view viewId of the dialog fragment shown under tag. */
fun tapInDialog(activity: FragmentActivity, tag: String, viewId: Int) {
    activity.supportFragmentManager.executePendingTransactions()
    val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    tap(dialog.requireDialog().findViewById(viewId))
}
