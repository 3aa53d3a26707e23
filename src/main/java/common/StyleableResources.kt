package common

import com.ralbenex.eyecare.R

/**
 * The eye-care views' attribute sets (res/values/attrs.xml), indexed as the views read them.
 */
object StyleableResources {
    val AutoFitTextView = R.styleable.AutoFitTextView
    val RoundColorSelectView = R.styleable.RoundColorSelectView
    val SuperTextView = R.styleable.SuperTextView
}
