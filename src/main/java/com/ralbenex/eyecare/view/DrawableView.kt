/*
 * Text view drawn inside a rounded clip and outlined by a 10px round-cornered border in
 * strokeColor. onSizeChanged stores the size, sets a 20dp corner radius and rebuilds borderPath.
 * draw clips the whole view to a rounded rectangle built from those values, and onDraw strokes the
 * path over the parent's content. Until the first size change, the size and radius are zero.
 */
package com.ralbenex.eyecare.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.blankj.utilcode.util.SizeUtils

class DrawableView(context: Context, attrs: AttributeSet?) : SuperTextView(context, attrs) {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var cornerRadius: Float = 0f
    private val borderPath = Path()
    private val basePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        val clipPath = Path()
        // The clip reaches 11px past every edge, so a 200 by 100 view clips to -11..211 by
        // -11..111, with all four corners rounded by the same radius.
        val clipRect = RectF(-11f, -11f, viewWidth + 11f, viewHeight + 11f)
        clipPath.addRoundRect(clipRect, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius), Path.Direction.CCW)
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restore()

    }


    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    val bounds = Rect();
    /**
     * 设置描边颜色
     */
    var strokeColor: Int = Color.WHITE
        set(color) {
            field = color
            // Redraws so that onDraw copies the new colour into strokePaint.
            invalidate()
        }


    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = 10f
        strokePaint.style = Paint.Style.STROKE
        canvas.drawPath(borderPath, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w
        viewHeight = h
        cornerRadius = SizeUtils.dp2px(20f).toFloat()
        borderPath.reset()
        // With a 60px radius (20dp at density 3), the path runs 6px inside the left, top and right
        // edges and 4px inside the bottom.
        borderPath.addRoundRect(RectF(cornerRadius / 2 - 24, cornerRadius / 2 - 24, w - cornerRadius / 2 + 24, h - cornerRadius / 2 + 26), cornerRadius, cornerRadius, Path.Direction.CCW)
    }




}
