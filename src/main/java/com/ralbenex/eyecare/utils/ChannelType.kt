/*
 * Channel flavor names that AppConfig.compareChannel matches; the annotation exists only in
 * source.
 */
package com.ralbenex.eyecare.utils

@Retention(AnnotationRetention.SOURCE)
annotation class ChannelType {
    companion object {
        const val HUAWEI = "huawei"
        const val VIVO = "vivo"
        const val OPPO = "oppo"
        const val FLYME = "flyme"
        const val GOOGLE = "google"

    }

}
