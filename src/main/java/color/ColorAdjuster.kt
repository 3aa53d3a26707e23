package color

import android.graphics.Color

/**
 * The filter's colour: red, green and blue at an opacity that grows with depth (0 to 100).
 */
object ColorAdjuster {
    fun computeColor(depth: Int, red: Int, green: Int, blue: Int) =
        Color.argb(depth.coerceIn(0, 100) * 255 / 100, red, green, blue)
}
