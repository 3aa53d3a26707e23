/*
 * Renders a ConstraintLayout's background through a BackgroundHelper, which carries corner color,
 * stroke and shadow, and can fit the layout to a fixed aspect when measured. The init block builds
 * the helper, registers this view as its listener and reads the aspect from XML. Background
 * requests are filtered: a plain color becomes the helper's corner color, only the helper's own
 * drawable reaches the platform, and anything else is dropped. The listener callbacks give the
 * helper the current background and a way to set one past that filter.
 */
package com.ralbenex.commont.card

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralbenex.codeutils.UIUtils
import com.ralbenex.commont.BackgroundHelper
import com.ralbenex.commont.R

class CardConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle, defStyleAttr
), BackgroundHelper.OnBackgroundHelperListener {

    /**
     * Zero or below keeps normal measuring; a positive value is passed to
     * UIUtils.measureDesiredAspect in onMeasure.
     */
    var desiredAspect = 0f
    protected val backgroundHelper : BackgroundHelper

    init {
        backgroundHelper = BackgroundHelper(context, attrs, 0)
        backgroundHelper.setOnBackgroundHelperListener(this)
        // Copies the view's current drawable state so state-dependent colors in the helper's
        // drawable match from the start.
        backgroundHelper.backgroundDrawable.state = drawableState
        attrs?.run {
            val array = context.obtainStyledAttributes(attrs,R.styleable.CardConstraintLayout)
            // Defaults to 0f when the attribute is missing, which turns aspect sizing off.
            desiredAspect = array.getFloat(R.styleable.CardConstraintLayout_cardDesiredAspect,0f)
            array.recycle()
        }
    }

    fun setShadowEnabled(value: Boolean) {
        backgroundHelper.isShadowEnabled=value
    }

    fun isShadowEnabled(): Boolean {
        return backgroundHelper.isShadowEnabled
    }

    fun setStrokeEnabled(value: Boolean) {
        backgroundHelper.isStrokeEnabled=value
    }

    fun isStrokeEnabled(): Boolean {
        return backgroundHelper.isStrokeEnabled
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forwarded after super so the helper receives the final width and height.
        backgroundHelper.onSizeChanged(w, h)
    }

    override fun setBackground(background: Drawable?) {
        // The base constructor sets an XML background before init assigns the helper, which
        // reads the same attributes.
        @Suppress("SENSELESS_COMPARISON")
        if (backgroundHelper == null) return
        // A ColorDrawable is turned into a corner color, so setting a color background keeps the
        // helper's drawable in place.
        when (background) {
            is ColorDrawable -> {
                setBackgroundColor(background.color)
            }

            // Matches by equality with the helper's drawable, so only that drawable is handed to
            // the platform.
            backgroundHelper.backgroundDrawable -> {
                super.setBackground(background)
            }

            else -> {
                // do nothing.
            }
        }
    }

    override fun setBackgroundColor(color: Int) {
        // super is never called, so the view's background stays the helper's drawable and only its
        // corner color changes.
        backgroundHelper.setCornerColor(color)
    }

    override fun onGetBackground(): Drawable? {
        return background
    }

    override fun onSetBackground(background: Drawable?) {
        // Calls the platform setter directly, skipping the filtering in this class's
        // setBackground.
        super.setBackground(background)
    }

    fun setSolidShadowLayer(radius: Float, dx: Float, dy: Float, shadowColor: Int) {
        backgroundHelper.setSolidShadowLayer(radius, dx, dy, shadowColor)
    }

    fun setStrokeColor(color: Int) {
        backgroundHelper.setStrokeColor(color)
    }

    fun setStrokeWidth(width: Float) {
        backgroundHelper.setStrokeWidth(width)
    }

    fun setCornerRadius(radius: Float) {
        backgroundHelper.setCornerRadius(radius)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (desiredAspect>0){
            // Records a provisional measured size from the incoming specs before the aspect
            // calculation runs.
            setMeasuredDimension(
                getDefaultSize(
                    getSuggestedMinimumWidth(),
                    widthMeasureSpec
                ),
                getDefaultSize(
                    getSuggestedMinimumHeight(),
                    heightMeasureSpec
                )
            )
            // Non-null whenever measureDesiredAspect returns a size. If it returns width 300 and
            // height 150, children are measured with EXACTLY 300 and EXACTLY 150.
            val size = UIUtils.measureDesiredAspect(
                this,
                desiredAspect,
                widthMeasureSpec,
                heightMeasureSpec
            )?.run {
                super.onMeasure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
            }
            // measureDesiredAspect gave no size, so measuring falls back to the original specs.
            if (size==null){
                super.onMeasure(widthMeasureSpec,heightMeasureSpec)
            }
        }else{
            super.onMeasure(widthMeasureSpec,heightMeasureSpec)
        }

    }

}
