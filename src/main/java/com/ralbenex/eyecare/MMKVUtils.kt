/*
 * Exposes persisted app settings as properties of one singleton, all backed by the default MMKV
 * store. Each getter reads its key straight from storage and supplies a fallback when the key is
 * missing. Each setter writes straight back. Nothing is cached in fields, so a read always sees
 * the latest write from any caller.
 */
package com.ralbenex.eyecare

import android.graphics.Color

import com.tencent.mmkv.MMKV

@Suppress("PropertyName")
object MMKVUtils {

    @JvmStatic
    fun logOut() {
    }

    /**
     * Created when this object is first touched, so MMKV must already be initialized by then.
     */
    private val kv = MMKV.defaultMMKV()

    /**
     * The getter never yields null because it supplies false. Assigning null throws a
     * NullPointerException at the !!.
     */
    var privacy: Boolean?
        get() = kv.decodeBool("privacy", false)
        set(value) {
            kv.encode("privacy", value!!)
        }

    /**
     * Falls back to 35 when the key has never been written.
     */
    var lightSize: Int
        get() = kv.getInt("lightSize",35)
        set(value) {
            kv.encode("lightSize", value)
        }

    var eye: Int
        get() = kv.getInt("eye",35)
        set(value) {
            kv.encode("eye", value)
        }

    /**
     * The fallback packs red 231, green 0 and blue 252 into an ARGB int with full alpha.
     */
    var eyeColor: Int
        get() = kv.getInt("eyeColor",Color.rgb(231, 0, 252))
        set(value) {
            kv.encode("eyeColor", value)
        }

    /**
     * Falls back to 360.0 when unset.
     */
    var hue: Double
        get() = kv.decodeDouble("hue",360.0)
        set(value) {
            kv.encode("hue", value)
        }

    @JvmStatic
    var subValid: Boolean
        get() = kv.decodeBool("subValid", false)
        set(value) {
            kv.encode("subValid", value)
        }

    /**
     * Falls back to a fixed non-empty text, so it is non-null until null is written.
     */
    @JvmStatic
    var dateList: String?
        get() = kv.decodeString("dateList", "无")
        set(value) {
            kv.encode("dateList", value)
        }

    /**
     * Missing values read as 0.
     */
    @JvmStatic
    var dateLong: Long
        get() = kv.decodeLong("dateLong")
        set(value) {
            kv.encode("dateLong", value)
        }

    @JvmStatic
    var token: String?
        get() = kv.decodeString("token")
        set(value) {
            kv.encode("token", value)
        }

    /**
     * Where the rating prompt's settings come from.
     */
    var gradeConfigUrl: String
        get() = kv.decodeString("gradeConfigUrl", "https://privacy.vendor.example/goodReputationGui/findJson?appName=eyecare&os=android")!!
        set(value) {
            kv.encode("gradeConfigUrl", value)
        }

    /**
     * Stored under a key separate from "privacy", so the two flags are read and written
     * independently.
     */
    @JvmStatic
    var agreePrivacyPolicy: Boolean
        get() = kv.decodeBool("agreePrivacyPolicy")
        set(value) {
            kv.encode("agreePrivacyPolicy", value)
        }

}
