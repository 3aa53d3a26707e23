package resources

import com.ralbenex.eyecare.R

object StyleableResources {
    val superTextViewAttrs = R.styleable.SuperTextView
}
