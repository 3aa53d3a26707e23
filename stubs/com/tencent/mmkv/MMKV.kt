/*
 * Stand-in for Tencent's MMKV key-value store (its native library does not load on this
 * machine): the same calls, kept in the SharedPreferences file mmkv_<id> of the context that
 * initialize was last given.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val id: String) : SharedPreferences {

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(id: String): MMKV = MMKV(id)
    }

    /**
     * Looked up on each use from the context initialize stored. Before initialize, this throws
     * lateinit's UninitializedPropertyAccessException, where MMKV throws IllegalStateException.
     */
    private val prefs get() = context.getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE)

    fun encode(key: String, value: Boolean) = put { putBoolean(key, value) }

    fun encode(key: String, value: Int) = put { putInt(key, value) }

    fun encode(key: String, value: Long) = put { putLong(key, value) }

    fun encode(key: String, value: Double) = put { putLong(key, value.toRawBits()) }

    fun encode(key: String, value: String?) = put { putString(key, value) }

    fun decodeBool(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long = 0) = prefs.getLong(key, defaultValue)

    fun decodeDouble(key: String, defaultValue: Double = 0.0) =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0)) else defaultValue

    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    private fun put(block: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(block).apply()
        return true
    }

    override fun getAll(): Map<String, *> = prefs.all
    override fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)
    override fun getStringSet(key: String, defValues: Set<String>?) = prefs.getStringSet(key, defValues)
    override fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)
    override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)
    override fun getFloat(key: String, defValue: Float) = prefs.getFloat(key, defValue)
    override fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)
    override fun contains(key: String) = prefs.contains(key)
    /**
     * Returns a separate SharedPreferences editor, unlike MMKV, whose edit() returns the MMKV
     * itself.
     */
    override fun edit(): SharedPreferences.Editor = prefs.edit()
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
}
