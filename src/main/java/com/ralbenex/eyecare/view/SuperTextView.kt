/*
 * Extends the auto-fitting text view with styling read from XML attributes: compound drawable
 * size, tint and text colours for the selected and pressed states, and an optional drawable shown
 * while selected. During construction, buildTintList merges each set of colours into one
 * ColorStateList. drawableStateChanged then switches the compound drawable tint depending on
 * whether any state that has a custom colour is active. onMeasure resizes the compound drawables
 * and wraps the top one in a state list, so the selected drawable replaces it. The side setters
 * drop that wrapping before installing a new drawable, and setPressed dims the view while it is
 * pressed.
 */
package com.ralbenex.eyecare.view

import common.StyleableResources
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

open class SuperTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFitTextView(context, attrs, defStyleAttr) {

    /**
     * Target size in pixels for compound drawables; a 0 on one axis makes onMeasure derive that
     * axis from the other through the drawable's aspect ratio.
     */
    private var drawableWidth: Int = 0
    private var drawableHeight: Int = 0


    /**
     * Tint the view had before construction applied its own; drawableStateChanged checks only
     * whether it is null, to decide if leaving a custom state removes the tint.
     */
    private var defaultTintList: ColorStateList? = null
    /**
     * Merged drawable tint that drawableStateChanged applies.
     */
    private var tintList: ColorStateList? = null

    /**
     * Drawable read from attributes for the selected state; while non-null, onMeasure wraps the
     * top compound drawable.
     */
    private var baseDrawable: Drawable? = null
    /**
     * Holds the selected drawable first; onMeasure appends the current top drawable as the
     * catch-all entry.
     */
    private var stateDrawable: StateListDrawable? = null

    private var pressAlphaEnabled = true
    /**
     * Alpha saved when a press starts and restored when it ends.
     */
    private var pressedAlpha = 1.0f

    /**
     * States for which a custom tint colour was configured; drawableStateChanged does nothing
     * while this list is empty.
     */
    private val drawableTintStates: MutableList<Int> by lazy { newTintStates() }


    init {

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableResources.SuperTextView)

            drawableWidth = ta.getDimensionPixelSize(4, 0)
            drawableHeight = ta.getDimensionPixelSize(0, 0)

            val tintColorSelected = ta.getColorStateList(2)
            val tintColorPressed = ta.getColorStateList(1)

            val initialTextColor = getTextColors()
            val initialTintList = TextViewCompat.getCompoundDrawableTintList(this)
            defaultTintList = initialTintList

            val itemTextColorSelected = ta.getColorStateList(10)
            val itemTextColorPressed = ta.getColorStateList(9)

            pressAlphaEnabled = ta.getBoolean(7, true)


            // Returns initialTintList itself when neither state colour is given, so the identity
            // check below skips a redundant set.
            val drawableTintList = buildTintList(
                initialTintList,
                tintColorSelected,
                tintColorPressed
            )
            if (drawableTintList != null && drawableTintList !== initialTintList) {
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    drawableTintList
                )
            }

            //设置这个文字
            val buildTextColor = buildTintList(
                initialTextColor,
                itemTextColorSelected,
                itemTextColorPressed
            )

            if (buildTextColor != null && buildTextColor !== initialTextColor) {
                setTextColor(buildTextColor)
            }

            // Stored even when it is the untouched initial list, because drawableStateChanged
            // reapplies it on every state change.
            tintList = drawableTintList
            if (tintColorSelected != null) {
                getDrawableTintState().add(android.R.attr.state_selected)
            }
            if (tintColorPressed != null) {
                getDrawableTintState().add(android.R.attr.state_pressed)
            }

            // Set after the tint lists and states are recorded, so any drawable-state refresh it
            // causes already sees them.
            setSelected(ta.getBoolean(8, false))

            val drawable = ta.getDrawable(3)
            baseDrawable = drawable
            if (drawable != null) {
                // The selected entry is added first because a StateListDrawable uses the first
                // matching entry, and the catch-all added in onMeasure must not shadow it.
                val states = StateListDrawable()
                states.addState(intArrayOf(android.R.attr.state_selected), drawable)
                stateDrawable = states
            }
            ta.recycle()
        }
        // Starts at full opacity; each press overwrites it with the live alpha.
        pressedAlpha = 1.0f
    }

    private fun getDrawableTintState(): MutableList<Int> = drawableTintStates


    /**
     * Each side setter calls this, so onMeasure stops swapping the newly set top drawable for the
     * selected-state wrapper.
     */
    fun clearStateDrawables() {
        stateDrawable = null
        baseDrawable = null
    }

    override fun drawableStateChanged() {
        if (!getDrawableTintState().isEmpty()) {
            val states = drawableState
            // Becomes true when any current state is in the recorded list, for example
            // state_pressed when a pressed colour was configured.
            var isInCustomerState = false
            for (s in states) {
                if (getDrawableTintState().contains(s)) {
                    isInCustomerState = true
                }
            }
            if (isInCustomerState) {
                TextViewCompat.setCompoundDrawableTintList(this, tintList)
            } else {
                // Outside a custom state, the tint is removed only if the view had no tint of its
                // own; otherwise the merged list stays, and its catch-all entry carries the
                // default colour.
                if (defaultTintList == null) {
                    TextViewCompat.setCompoundDrawableTintList(this, null)
                } else {
                    TextViewCompat.setCompoundDrawableTintList(this, tintList)
                }
            }
        }
        super.drawableStateChanged()
    }


    /**
     * Build a tint list
     * for the order of priority：selected > pressed > default
     */
    fun buildTintList(
        defaultTintList: ColorStateList?,
        selectedTintList: ColorStateList?,
        pressedTintList: ColorStateList?
    ): ColorStateList? {
        if (selectedTintList == null && pressedTintList == null) {
            return defaultTintList
        }
        // Order sets priority: a ColorStateList returns the colour of the first matching state
        // set, and the empty set matches every state, so it must come last.
        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        selectedTintList?.let {
            states.add(intArrayOf(android.R.attr.state_selected))
            // Only each list's default colour is used. For example, selected red, no pressed list
            // and default grey give [selected]→red and []→grey.
            colors.add(it.getDefaultColor())
        }
        pressedTintList?.let {
            states.add(intArrayOf(android.R.attr.state_pressed))
            colors.add(it.defaultColor)
        }
        defaultTintList?.let {
            states.add(intArrayOf())
            colors.add(it.defaultColor)
        }

        return ColorStateList(Array(states.size) { states[it] },
                              IntArray(colors.size, { colors[it] }))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a configured size the drawables keep whatever bounds they already have.
        if (drawableWidth > 0 || drawableHeight > 0) {
            val drawables = getCompoundDrawables()
            var isDrawableInited = false
            if (baseDrawable != null && drawables.size >= 2) {
                val drawableTop = drawables[1]
                // Once setCompoundDrawables has stored the wrapper in the top slot, later passes
                // see it here and do not append the catch-all again.
                if (drawableTop !== stateDrawable) {
                    stateDrawable?.addState(intArrayOf(), drawableTop)
                    drawables[1] = stateDrawable
                }
            }
            for (drawable in drawables) {
                if (drawable == null) {
                    continue
                }
                val intrinsicWidth = drawable.intrinsicWidth
                val intrinsicHeight = drawable.intrinsicHeight
                // Both sides configured: every drawable gets exactly that size, whatever its
                // intrinsic size.
                if (drawableWidth > 0 && drawableHeight > 0) {
                    drawable.setBounds(0, 0, drawableWidth, drawableHeight)
                    isDrawableInited = true
                } else if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    // Width follows height: a height of 48 with a 24×12 intrinsic size gives a
                    // width of 96.
                    if (drawableWidth <= 0) {
                        drawable.setBounds(
                            0, 0,
                            (drawableHeight.toFloat() * intrinsicWidth / intrinsicHeight).toInt(), drawableHeight
                        )
                    } else {
                        // Height follows width: a width of 40 with a 20×10 intrinsic size gives a
                        // height of 20.
                        drawable.setBounds(
                            0, 0, drawableWidth, (drawableWidth.toFloat() * intrinsicHeight /
                                    intrinsicWidth).toInt()
                        )
                    }
                } else {
                    // A drawable without an intrinsic size, when only one side is configured,
                    // keeps its bounds.
                    continue
                }
                isDrawableInited = true
            }
            // setCompoundDrawables keeps the bounds set above and stores the swapped top drawable.
            if (isDrawableInited && drawables.size >= 4) {
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setBottomDrawable(@DrawableRes res: Int) {
        clearStateDrawables()
        // The other three sides are cleared; the drawable starts at its intrinsic size until
        // onMeasure applies a configured size.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(context, res))
    }

    fun setLeftDrawable(@DrawableRes res: Int) {
        clearStateDrawables()
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, res), null, null, null)
    }

    override fun setPressed(pressed: Boolean) {
        // Only a change of state dims or restores, so a release without a press keeps the alpha.
        if (pressAlphaEnabled && pressed != isPressed) {
            if (pressed) {
                // Saving the current alpha lets the release restore it: an alpha of 0.5 becomes
                // 0.4 while pressed and returns to 0.5 afterwards.
                pressedAlpha = this@SuperTextView.alpha
                setAlpha(0.8f * this.pressedAlpha)
            } else {
                setAlpha(pressedAlpha)
            }
        }
        super.setPressed(pressed)
    }

    fun setRightDrawable(@DrawableRes res: Int) {
        clearStateDrawables()
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, res), null)
    }

    fun setTopDrawable(@DrawableRes res: Int) {
        clearStateDrawables()
        setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, res), null, null)
    }


    companion object {
        private fun newTintStates(): MutableList<Int> = mutableListOf()
    }

}
