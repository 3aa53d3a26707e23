/*
 * Wraps one ImmersionBar per activity in a chainable builder. Each setter forwards to the bar and
 * returns this builder, and nothing reaches the window until init runs, so init must come last.
 */
package statusbar

import android.app.Activity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * The screens' status bar settings, handed on to ImmersionBar.
 */
class StatusBarConfig private constructor(private val bar: ImmersionBar) {
    companion object {
        fun with(activity: Activity) = StatusBarConfig(ImmersionBar.with(activity))

        fun getStatusBarHeight(activity: Activity) = ImmersionBar.getStatusBarHeight(activity)
    }

    fun fitsSystemWindows(fits: Boolean) = apply { bar.fitsSystemWindows(fits) }

    fun statusBarColor(colorRes: Int) = apply { bar.statusBarColor(colorRes) }

    /**
     * Disabling hides only the status bar, while enabling shows the bars again.
     */
    fun statusBarEnabled(enabled: Boolean) =
        apply { bar.hideBar(if (enabled) BarHide.FLAG_SHOW_BAR else BarHide.FLAG_HIDE_STATUS_BAR) }

    fun statusBarDarkFont(darkFont: Boolean) = apply { bar.statusBarDarkFont(darkFont) }

    fun init() = bar.init()
}
