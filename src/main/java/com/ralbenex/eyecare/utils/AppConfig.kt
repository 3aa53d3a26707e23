/*
 * Keeps the build configuration given to init and derives flags from it and the device: debug
 * state, distribution channel, display language and whether RAM reaches about 4 GB. init must run
 * before buildConfig, isDebug or any channel flag is read. Each flag is computed once on first
 * access and then kept for the process.
 */
package com.ralbenex.eyecare.utils

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

object AppConfig {

    @JvmStatic
    lateinit var buildConfig: AppBuildConfig

    @JvmStatic
    val isDebug: Boolean by lazy {
        buildConfig.DEBUG
    }

    @JvmStatic
    fun init(buildConfig: AppBuildConfig) {
        this.buildConfig = buildConfig
        // Logging is turned on only for debug builds.
        LogUtils.getConfig().setLogSwitch(buildConfig.DEBUG)
    }


    @JvmStatic
    fun compareChannel(channel: String): Boolean {
        // Exact, case-sensitive match: "huawei" matches but "Huawei" does not.
        return TextUtils.equals(channel, buildConfig.FLAVOR_channel)
    }

    @JvmStatic
    val isHuaweiChannel: Boolean by lazy {
        compareChannel(ChannelType.HUAWEI)
    }

    @JvmStatic
    val isVivoChannel: Boolean by lazy {
        compareChannel(ChannelType.VIVO)
    }

    @JvmStatic
    val isOppoChannel: Boolean by lazy {
        compareChannel(ChannelType.OPPO)
    }

    @JvmStatic
    val isFlymeChannel: Boolean by lazy {
        compareChannel(ChannelType.FLYME)
    }

    @JvmStatic
    val isGoogleChannel: Boolean by lazy {
        compareChannel(ChannelType.GOOGLE)
    }

    @JvmStatic
     val isShowChinese: Boolean by lazy {
        // Only the language code is compared, so any Chinese locale counts, traditional included.
        Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language
    }


    /**
     * 判断是否高配置手机
     */
    @JvmStatic
    val isHighConfig: Boolean by lazy {
        getTotalRam()
    }


    /**
     * 获取内存
     */
    private fun getTotalRam(): Boolean {
        try {
            val total = try {//processing may fail on some devices
                val fileReader = FileReader("/proc/meminfo")
                // Takes the kB figure from MemTotal on the first line; use closes the file either way.
                BufferedReader(fileReader, 8192).use { br ->
                    br.readLine().split("\\s+".toRegex()).toTypedArray()[1]
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // MemTotal in kB over 1024*1024 gives GB rounded up: 3,800,000 kB is 3.62, ceiling 4,
            // so true, while 2,900,000 kB gives 3, so false. A failed read gives false.
            return total?.let { (Math.ceil(it.toFloat() / (1024 * 1024).toDouble())) >= 4.0 } == true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return false
    }


}
