package cache

import android.graphics.Color
import android.graphics.Point
import com.ralbenex.eyecare.MMKVUtils
import com.tencent.mmkv.MMKV

/**
 * The filter's state, kept across starts: its colour, hue, brightness and depth (in MMKVUtils),
 * the depth (path) and colour the overlay shows, the colour ring's last touch point, the service
 * flags and whether the start tip was shown.
 */
object TouchPointCache {
    private val kv get() = MMKV.defaultMMKV()

    fun getColor() = MMKVUtils.eyeColor

    fun setColor(color: Int) {
        MMKVUtils.eyeColor = color
    }

    fun getHue() = MMKVUtils.hue

    fun setHue(hue: Double) {
        MMKVUtils.hue = hue
    }

    fun getBrightness() = MMKVUtils.lightSize

    fun setBrightness(brightness: Int) {
        MMKVUtils.lightSize = brightness
    }

    fun getDepth() = MMKVUtils.eye

    fun setDepth(depth: Int) {
        MMKVUtils.eye = depth
    }

    fun getPath() = kv.decodeInt("path", 50)

    fun setPath(path: Int) = kv.encode("path", path)

    fun getCoverColor() = kv.decodeInt("coverColor", Color.rgb(200, 160, 80))

    fun setCoverColor(color: Int) = kv.encode("coverColor", color)

    fun getPoint(): Point? = kv.decodeString("point")?.split(',')?.let { Point(it[0].toInt(), it[1].toInt()) }

    fun savePoint(point: Point) = kv.encode("point", "${point.x},${point.y}")

    fun getStartTipShown() = kv.decodeBool("startTipShown")

    fun setStartTipShown(shown: Boolean) = kv.encode("startTipShown", shown)

    fun setServiceRunning(running: Boolean) = kv.encode("serviceRunning", running)

    fun setServiceStarted(started: Boolean) = kv.encode("serviceStarted", started)
}
