/*
 * Holds the build-time values, such as debug flag, version and flavor dimensions, that
 * AppConfig.init receives.
 */
package com.ralbenex.eyecare.utils

data class AppBuildConfig(
    val DEBUG: Boolean,
    val APPLICATION_ID: String,
    val BUILD_TYPE: String,
    val FLAVOR: String,
    val VERSION_CODE: Int,
    val VERSION_NAME: String,
    val FLAVOR_payment: String,
    val FLAVOR_region: String,
    val FLAVOR_channel: String

)
