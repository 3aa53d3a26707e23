package colorwheel

import com.ralbenex.eyecare.view.RoundColorSelectView

/**
 * Told of the colour ring's colour and of the drags on it (onDragStart / onDragEnd, which the
 * view reports as onStartTrackingTouch / onStopTrackingTouch).
 */
interface OnColorChangeListener {
    fun onColorChanged(roundColorSelectView: RoundColorSelectView, color: Int, fromUser: Boolean)

    fun onDragStart(roundColorSelectView: RoundColorSelectView) {}

    fun onDragEnd(roundColorSelectView: RoundColorSelectView) {}

    fun onStartTrackingTouch(roundColorSelectView: RoundColorSelectView) = onDragStart(roundColorSelectView)

    fun onStopTrackingTouch(roundColorSelectView: RoundColorSelectView) = onDragEnd(roundColorSelectView)
}
