/*
 * Parcelable food record; every field defaults to empty and only image can be reassigned.
 */
package com.ralbenex.eyecare.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodBean(
    var image: String = "",
    val foodName: String = "",
    val dog: String = "",
    val cat: String = ""
) : Parcelable
