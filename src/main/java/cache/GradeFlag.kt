package cache

import com.ralbenex.eyecare.SharePreUtils

/**
 * Whether the user went to rate the app (SharePreUtils' comment flag).
 */
object GradeFlag {
    var isGraded: Boolean
        get() = SharePreUtils.getComment()
        set(value) = SharePreUtils.setComment(value)
}
