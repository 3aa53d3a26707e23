/*
 * Text view whose uniform auto-sizing is switched on or off by the boolean at index 0 of its
 * styleable attributes, which is true when absent. The constructor reads that flag and captures
 * the auto-size bounds already configured from the layout. It then calls setAutoSizeEnabled, which
 * either rebuilds a uniform configuration in applyAutoSize or turns auto-sizing off.
 */
package com.ralbenex.eyecare.view

import common.StyleableResources
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

open class AutoFitTextView : AppCompatTextView {

    private var minTextSize: Int = -1
    private var maxTextSize: Int = -1

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        var autoSize = true
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableResources.AutoFitTextView
            )
            autoSize = typedArray.getBoolean(0, true)
            typedArray.recycle()
        }
        // Captured before setAutoSizeEnabled reconfigures anything; TextViewCompat reports -1 for
        // both when auto-sizing was not configured, and applyAutoSize fills those in.
        minTextSize = getMinTextSize()
        maxTextSize = getMaxTextSize()
        setAutoSizeEnabled(autoSize)
    }


    fun applyAutoSize() {

        var minTextSize = minTextSize
        var maxTextSize = maxTextSize
        val stepSize = getStepGranularity();

        // A missing minimum becomes 1 and a missing maximum becomes the current text size
        // converted to sp.
        if (minTextSize == -1) {
            minTextSize = 1
        }
        if (maxTextSize == -1) {
            maxTextSize = pxToSp(context, textSize)
        }
        // An empty or inverted range returns without changing the auto-size setting, for example
        // when the text size rounds to 1sp.
        if (minTextSize >= maxTextSize) {
            return
        }
        // A range from the layout is read back in pixels and applied so; the defaults are in sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, minTextSize, maxTextSize,
            if (stepSize == -1) 1 else stepSize, if (stepSize == -1) TypedValue.COMPLEX_UNIT_SP else TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun pxToSp(context: Context, pxValue: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // Divides by the font-scaled density and rounds half up: 40px at a scaledDensity of 3
        // gives 13.33 + 0.5, truncated to 13.
        return (pxValue / scaledDensity + 0.5f).toInt()
    }


    fun getMaxTextSize(): Int {
        return TextViewCompat.getAutoSizeMaxTextSize(this)
    }

    fun getMinTextSize(): Int {
        return TextViewCompat.getAutoSizeMinTextSize(this)
    }

    fun getStepGranularity(): Int {
        return TextViewCompat.getAutoSizeStepGranularity(this)
    }

    fun setAutoSizeEnabled(enabled: Boolean) {
        if (enabled) {
            applyAutoSize()
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                this,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
        }
    }

}
