/*
 * Names four LiveEventBus channels by string key, so every sender and observer using the same key
 * shares one channel. The channels carry a Boolean switch status, ColorBean colour data and two
 * Int values. coverColorBean pairs a given depth with the RGB channels of the colour
 * TouchPointCache holds.
 */
package com.ralbenex.eyecare.utils

import android.graphics.Color
import androidx.annotation.Keep
import cache.TouchPointCache
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object LiveEventBusPath {
    val STATUS_SWITCH: Observable<Boolean> = LiveEventBus.get("STATUS_SWITCH")
    val UP_COLOR_DATA: Observable<ColorBean> = LiveEventBus.get("UP_COLOR_DATA")
    val MAIN_LIGHT: Observable<Int> = LiveEventBus.get("MAIN_LIGHT")
    val MAIN_DEPTH: Observable<Int> = LiveEventBus.get("MAIN_DEPTH")


    @Keep
    data class ColorBean(var path: Int = 50, var red: Int = 200, var green: Int = 160, var blue: Int = 80)

    /** The depth in the overlay's current colour. */
    fun coverColorBean(depth: Int) =
        TouchPointCache.getCoverColor().let { ColorBean(depth, Color.red(it), Color.green(it), Color.blue(it)) }

}
