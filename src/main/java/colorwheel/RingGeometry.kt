package colorwheel

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.hypot

/**
 * The colour ring: the band between an outer and an inner circle around a centre. radius() is the
 * band's middle line, where the thumb runs.
 */
class RingGeometry {
    private var cx = 0f
    private var cy = 0f
    private var outer = 0f
    private var inner = 0f
    private val path = Path()

    fun update(cx: Float, cy: Float, outerRadius: Float, innerRadius: Float) {
        this.cx = cx
        this.cy = cy
        outer = outerRadius
        inner = innerRadius
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addCircle(cx, cy, outer, Path.Direction.CW)
        path.addCircle(cx, cy, inner, Path.Direction.CW)
    }

    fun centerX() = cx

    fun centerY() = cy

    fun radius() = (outer + inner) / 2

    fun bounds() = RectF(cx - radius(), cy - radius(), cx + radius(), cy + radius())

    fun contains(x: Float, y: Float) = hypot(x - cx, y - cy) in inner..outer

    fun draw(canvas: Canvas, paint: Paint) = canvas.drawPath(path, paint)
}
