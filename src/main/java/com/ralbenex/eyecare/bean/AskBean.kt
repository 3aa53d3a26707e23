/*
 * Parcelable question-and-answer record with an image string; every field defaults to empty.
 */
package com.ralbenex.eyecare.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AskBean(
    var question: String = "",
    var answer: String = "",
    var image: String = ""
) : Parcelable
