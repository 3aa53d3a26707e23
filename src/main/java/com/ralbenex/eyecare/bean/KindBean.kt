/*
 * Parcelable record of an image string and a name, both required.
 */
package com.ralbenex.eyecare.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KindBean(
    var image: String,
    val name: String
) : Parcelable
