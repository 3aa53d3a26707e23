/*
 * Holds one weight record as a Parcelable, identified by id alone and ordered newest first by
 * writeTime.
 */
package com.ralbenex.eyecare.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 体重记录
 */
@Parcelize
data class WeightBean(
    var id: Long,
    var writeTime: Long = 0,
    var creationTime: Long = 0,
    var weight: String = ""
) : Comparable<WeightBean>, Parcelable {
    /**
     * Descending by writeTime: 200 against 100 gives -1, so the later record sorts first; the else
     * branch is never reached.
     */
    override fun compareTo(other: WeightBean): Int {
        return when {
            writeTime > other.writeTime -> -1
            writeTime == other.writeTime -> 0
            writeTime < other.writeTime -> 1
            else -> 0
        }
    }

    /**
     * Only id is compared, so records with equal ids are equal even when their times differ and
     * compareTo does not return 0 for them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WeightBean
        return id == other.id
    }

    // From id alone, as equals.
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "WeightBean(id=$id, writeTime=$writeTime, creationTime=$creationTime, weight='$weight')"
    }
}
