/*
 * Hue ring colour picker: a 360-hue sweep gradient is drawn through a RingGeometry, and a round
 * thumb's angle around the centre sets the hue while its distance sets the value. The state is
 * hue, saturation, value and colorAlpha, and computeColor derives color from them. Hue and value
 * setters snap their input and, when the result differs, call onHsvChanged to recompute color,
 * move the thumb and redraw; the listener then hears of the change with false. Touches go through
 * moveThumb and report true. onSizeChanged must run first, since it builds the gradient and ring,
 * places the thumb and replays the point TouchPointCache saved on the last lift.
 */
package com.ralbenex.eyecare.view

import common.StyleableResources
import cache.TouchPointCache
import colorwheel.OnColorChangeListener
import colorwheel.RingGeometry
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.Size
import com.blankj.utilcode.util.LogUtils

class RoundColorSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context,
        attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = RingGeometry()
    private val thumbRect = RectF()
    private val tempRect = RectF()

    /**
     * Besides shaping the ring radii, this is half the thumb's side: thumbRect spans ringWidth on
     * each side of its centre.
     */
    private var ringWidth = 40f
    /**
     * Hue and value are truncated to multiples of these steps; a step of zero or below turns
     * snapping off.
     */
    private var hueStep = 1.0
    private var valueStep = 0.01
    @ColorInt
    private var strokeColor = Color.BLACK

    private var strokeWidth = 0f

    /**
     * These are placeholders until onSizeChanged derives hue and value from the thumb position and
     * recomputes color.
     */
    private var hue = 270.0
    private var saturation = 1.0
    private var value = 1.0
    @IntRange(from = 0, to = 0xFF)
    private var colorAlpha = 0xFF

    @ColorInt
    private var color = Color.rgb(127, 0, 254)

    private var hueRange = 360f

    /**
     * 小圆点的选择
     */
    private var checkDownThumb: Boolean = true

    private var onColorChangeListener: OnColorChangeListener? = null

    /**
     * Set only when a drag starts on ACTION_DOWN; without it, ACTION_MOVE is ignored.
     */
    private var dragging = false
    private var gradient: SweepGradient? = null


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.RoundColorSelectView)
            ringWidth = typedArray.getDimension(2, ringWidth)
            strokeWidth = typedArray.getDimension(4, strokeWidth)
            strokeColor = typedArray.getColor(3, strokeColor)
            hueStep = typedArray.getFloat(1, hueStep.toFloat()).toDouble()
            valueStep = typedArray.getFloat(5, valueStep.toFloat()).toDouble()
            checkDownThumb = typedArray.getBoolean(0, checkDownThumb)
            typedArray.recycle()
        }
    }



    /**
     * 构建 360 度的渐变颜色
     */
    fun buildHueColors(): IntArray {
        // Builds one fully saturated colour per whole degree. With null positions, SweepGradient
        // spaces them evenly clockwise from the positive x-axis, the same zero and direction atan2
        // gives in updateHueFromThumb, so the drawn colour under the thumb matches its hue.
        val colors = IntArray(360)
        for (i in colors.indices) {
            colors[i] = Color.HSVToColor(floatArrayOf(i.toFloat(), 1f, 1f))
        }
        return colors
    }

    /**
     * Truncation goes toward zero, then a single wrap brings the result into 0..360: with step 1,
     * an angle of -90.6 becomes -90 and then 270.
     */
    fun applyHue(hue: Double) {
        var hue = hue
        if (hueStep > 0f) {
            hue = (hue / hueStep).toInt() * hueStep
        }
        this.hue = hue
        if (this.hue < 0f) {
            this.hue += 360f
        } else if (this.hue > 360f) {
            this.hue -= 360f
        }
    }

    fun moveThumb(x: Float, y: Float): Boolean {
        val oldHue = hue
        val oldValue = value
        val oldCX = thumbRect.centerX()
        val oldCY = thumbRect.centerY()
        // Centres the thumb on the touch point first, so that updateHueFromThumb reads the touch
        // angle.
        thumbRect.offsetTo(x - ringWidth, y - ringWidth)
        updateHueFromThumb()

        // When the ring reports that it contains the point, the value is pinned to 1. Otherwise
        // the thumb is pulled back onto the ring radius at the new hue, and the value is read from
        // that position.
        if (ring.contains(x, y)) {
            value = 1.0
            refreshColor()
        } else {
            val radian = Math.toRadians(hue)
            val cy = Math.sin(radian).toFloat() * ring.radius() + ring.centerY()
            val cx = Math.cos(radian).toFloat() * ring.radius() + ring.centerX()
            thumbRect.offsetTo(cx - ringWidth, cy - ringWidth)
            updateColor(updateHue = false, updateValue = true)
        }

        // When nothing changed, the thumb goes back to its old centre, and callers skip redrawing
        // and notifying.
        if (hue == oldHue && value == oldValue) {
            thumbRect.offsetTo(oldCX - ringWidth, oldCY - ringWidth)
            return false
        }
        return true
    }

    /**
     * With step 0.01, an input of 0.987 becomes 98 steps, about 0.98.
     */
    fun applyValue(value: Double) {
        var value = value
        if (valueStep > 0f) {
            value = (value / valueStep).toInt() * valueStep
        }
        this.value = value
        // Kept within 0..1, as applyHue keeps the hue within 0..360.
        if (this.value > 1f) {
            this.value = 1.0
        } else if (this.value < 0f) {
            this.value = 0.0
        }
    }

    fun updateValueFromThumb() {
        // Measured from the view's centre, which onSizeChanged also gives the ring, so a thumb on
        // the ring radius yields 1.
        val dx = (thumbRect.centerX() - width / 2).toDouble()
        val dy = (thumbRect.centerY() - height / 2).toDouble()
        val dist = Math.sqrt(dx * dx + dy * dy)
        var value = dist / ring.radius()
        applyValue(value)
    }

    /**
     * Optionally re-reads hue and value from the thumb, then converts HSV with the current
     * colorAlpha to an ARGB int; saturation is never read from the thumb.
     */
    @ColorInt
    fun computeColor(updateHue: Boolean, updateValue: Boolean): Int {
        if (updateHue) {
            updateHueFromThumb()
        }
        if (updateValue) {
            updateValueFromThumb()
        }
        return Color.HSVToColor(colorAlpha, floatArrayOf(hue.toFloat(), saturation.toFloat(), value.toFloat()))
    }

    fun updateHsv(hue: Double, @FloatRange(from = 0.0, to = 1.0) saturation: Double, @FloatRange(from = 0.0, to = 1.0) value: Double) {
        // Checked twice because snapping in applyHue and applyValue can leave the stored values as
        // they were, in which case nothing is redrawn or reported. Saturation is stored unsnapped,
        // and only when something changed.
        if (this.hue != hue || this.saturation != saturation || this.value != value) {
            val oldHue = this.hue
            val oldValue = this.value
            applyHue(hue)
            applyValue(value)
            if (this.hue != oldHue || this.saturation != saturation || this.value != oldValue) {
                this.saturation = saturation
                onHsvChanged()
                onColorChangeListener?.onColorChanged(this, color, false)
            }

        }
    }

    /**
     * Recomputes color from the stored HSV and alpha without reading the thumb.
     */
    fun refreshColor() {
        LogUtils.d("test_get1111")
        updateColor(updateHue = false, updateValue = false)
    }

    @ColorInt
    fun getColor(): Int {
        return color
    }

    @IntRange(from = 0, to = 0xFF)
    fun getColorAlpha(): Int {
        return colorAlpha
    }

    /**
     * Returns a new array on each call, so callers may change it freely.
     */
    @Size(3)
    fun getHSV(): FloatArray {
        return floatArrayOf(hue.toFloat(), saturation.toFloat(), value.toFloat())
    }

    fun getHue(): Double {
        return hue
    }

    fun getHueStep(): Double {
        return hueStep
    }

    fun getOnColorChangeListener(): OnColorChangeListener? {
        return onColorChangeListener
    }

    fun getRingWidth(): Float {
        return ringWidth
    }

    fun getSaturation(): Double {
        return saturation
    }

    @ColorInt
    fun getStrokeColor(): Int {
        return strokeColor
    }

    fun getStrokeWidth(): Float {
        return strokeWidth
    }

    fun getValue(): Double {
        return value
    }

    fun getValueStep(): Double {
        return valueStep
    }

    fun updateColor(updateHue: Boolean, updateValue: Boolean) {
        // This is the only place color changes after construction, so every path to a new colour
        // passes through here.
        color = computeColor(updateHue, updateValue)
    }

    fun moveThumbToHue() {
        LogUtils.d("test_get1111")
        val radian = Math.toRadians(hue)
        // Places the thumb centre at radius times value from the ring centre, along the hue's
        // angle: hue 90 with value 1 puts it straight below the centre, since y grows downward.
        val cy = Math.sin(radian).toFloat() * ring.radius() * value + ring.centerY()
        val cx = Math.cos(radian).toFloat() * ring.radius() * value + ring.centerX()
        thumbRect.offsetTo((cx - ringWidth).toFloat(), (cy - ringWidth).toFloat())
    }

    fun updateHueFromThumb() {
        val cx = ring.centerX()
        val cy = ring.centerY()
        // atan2 returns -180..180 degrees here, and applyHue then snaps and wraps the result.
        var angle = Math.atan2((thumbRect.centerY() - cy).toDouble(), (thumbRect.centerX() - cx).toDouble())
        angle = Math.toDegrees(angle)
        applyHue(angle)
    }

    fun onHsvChanged() {
        LogUtils.d("test_get1111")
        // Updates the colour first, then the thumb, then redraws, so onDraw paints the moved thumb
        // in the new colour.
        refreshColor()
        moveThumbToHue()
        invalidate()
    }




    fun setCheckDownThumb(checkDown: Boolean) {
        checkDownThumb = checkDown
    }

    fun setColor(@ColorInt color: Int) {
        if (this.color != color) {
            LogUtils.d("test_get_change")
            var alpha = Color.alpha(color)
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            val hsv = FloatArray(3)
            Color.RGBToHSV(red, green, blue, hsv)
            // Stored before updateHsv, so any recompute there already uses the new alpha.
            colorAlpha = alpha
            updateHsv(hsv[0].toDouble(), hsv[1].toDouble(), hsv[2].toDouble())
            // With the same hue, saturation and value updateHsv left the colour as it was.
            if (Color.alpha(this.color) != alpha) {
                refreshColor()
                invalidate()
                onColorChangeListener?.onColorChanged(this, this.color, false)
            }
        }
    }

    /**
     * 设置颜色的透明度
     */
    fun setColorAlpha(@IntRange(from = 0, to = 255) colorA: Int) {
        if (colorAlpha != colorA) {
            colorAlpha = colorA
            refreshColor()
            invalidate()
            onColorChangeListener?.onColorChanged(this, color, false)
        }
    }

    /**
     * 设置色相
     */
    fun setHue(@FloatRange(from = 0.0, to = 360.0) hue: Double) {
        // Change is judged after snapping, so with step 1, setHue(270.4) from 270 changes and
        // reports nothing.
        val oldHue = this.hue
        applyHue(hue)
        if (this.hue != oldHue) {
            LogUtils.d("fxraaa",hue)
            onHsvChanged()
            onColorChangeListener?.onColorChanged(this, color, false)
        }
    }

    fun setHueStep(hueStep: Double) {
        this.hueStep = hueStep
        // setHue snaps the current hue to the new step.
        setHue(hue)
    }

    fun setOnColorChangeListener(listener: OnColorChangeListener?) {
        onColorChangeListener = listener
    }

    fun setRingWidth(ringWidth: Float) {
        this.ringWidth = ringWidth
        // Reuses the radii onSizeChanged derives but keeps the ring's current centre; the thumb is
        // not moved and the gradient is not rebuilt.
        val radius = width.coerceAtMost(height) / 2f - strokeWidth / 2
        val cx = ring.centerX()
        val cy = ring.centerY()
        ring.update(cx, cy, radius - ringWidth / 2f, radius - ringWidth / 2f * 3)
        invalidate()
    }

    /**
     * 饱和度
     */
    fun setSaturation(@FloatRange(from = 0.0, to = 1.0) saturation: Double) {
        if (this.saturation != saturation) {
            this.saturation = saturation
            onHsvChanged()
            onColorChangeListener?.onColorChanged(this, color, false)
        }
    }

    fun setStrokeColor(@ColorInt strokeColor: Int) {
        this.strokeColor = strokeColor
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        // Half the stroke width comes off the radius: a 300 by 300 view with stroke 0 and ring
        // width 40 gives radius 150 and ring arguments 130 and 90.
        val radius = width.coerceAtMost(height) / 2f - strokeWidth / 2
        val cx = ring.centerX()
        val cy = ring.centerY()
        ring.update(cx, cy, radius - ringWidth / 2f, radius - ringWidth / 2f * 3)
        invalidate()
    }


    fun setValue(@FloatRange(from = 0.0, to = 1.0) value: Double) {
        val old = this.value
        applyValue(value);

        if (this.value != old) {
            onHsvChanged()
            onColorChangeListener?.onColorChanged(this, color, false)
        }
    }

    fun setValueStep(valueStep: Double) {
        this.valueStep = valueStep
        // setValue snaps the current value to the new step.
        setValue(this.value)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //绘制颜色渐变图
        paint.style = Paint.Style.FILL
        paint.shader = gradient
        ring.draw(canvas, paint)
        // Cleared so the thumb fills with its flat colour rather than the gradient.
        paint.shader = null

        // 绘制选择圆点
        paint.color = color
        canvas.drawArc(thumbRect, 0f, 360f, true, paint)

        // 绘制边框
        if (strokeWidth > 0f) {
            // The style is left as STROKE; the next onDraw resets it to FILL before drawing the
            // ring.
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            paint.strokeWidth = strokeWidth
            canvas.drawArc(thumbRect, 0f, 360f, true, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //前置计算
        val radius = w.coerceAtMost(h) / 2f - strokeWidth / 2;
        val cx = w / 2f;
        val cy = h / 2f;
        // Centred on the view, matching the ring centre set below.
        gradient = SweepGradient(cx, cy, buildHueColors(), null);
        paint.shader = gradient;
        ring.update(cx, cy, radius - ringWidth / 2f, radius - ringWidth / 2f * 3);

        // The thumb rect is only empty before its first placement, so later size changes keep the
        // thumb where it is.
        if (thumbRect.isEmpty) {
            //第一次进入绘制
            val dotCX = ring.centerX();
            // Sits at the ring centre's x and the top of ring.bounds(), above the centre, where
            // the angle is -90 degrees and applyHue maps it to 270, the initial hue.
            val dotCY = ring.bounds().top;
            thumbRect.set(dotCX - ringWidth, dotCY - ringWidth, dotCX + ringWidth, dotCY + ringWidth);

            // Replays the last saved lift point through moveThumb, which pulls it onto the ring if
            // needed.
            TouchPointCache.getPoint()?.let {
                moveThumb(it.x.toFloat(), it.y.toFloat());
            }

        }
        // Re-derives hue and value from the thumb position, replacing the initial field values.
        updateColor(true, true)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        super.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // With checkDownThumb set, a drag starts only when the press lands inside the
                // thumb; otherwise any press starts one and jumps the thumb there.
                if (checkDownThumb) {
                    val touchedThumb: Boolean = thumbRect.contains(event.x, event.y);
                    if (touchedThumb) {
                        dragging = true;
                        onColorChangeListener?.onStartTrackingTouch(this)
                    }
                } else {
                    dragging = true
                    onColorChangeListener?.onStartTrackingTouch(this);
                    if (moveThumb(event.x, event.y)) {
                        invalidate();
                        onColorChangeListener?.onColorChanged(this, color, true)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragging && moveThumb(event.x, event.y)) {
                    invalidate()
                    onColorChangeListener?.onColorChanged(this, color, true)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    // Saves the raw lift position, not the snapped thumb centre; onSizeChanged
                    // replays it on the first layout.
                    TouchPointCache.savePoint(Point(event.x.toInt(), event.y.toInt()))
                    onColorChangeListener?.onStopTrackingTouch(this)
                }
            }

            // A parent or the system took the gesture: the drag ends where the thumb is.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    onColorChangeListener?.onStopTrackingTouch(this)
                }
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true
    }


}
