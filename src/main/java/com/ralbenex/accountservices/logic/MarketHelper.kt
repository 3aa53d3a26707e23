/*
 * Opens an app store page for the running app so the user can leave a review, picking a store
 * package and URI by device brand. openAppMarketForComment reads the market config and then always
 * lands in its catch block. There it builds a view intent from the chosen prefix plus the app's
 * package name and pins the intent to a store package when one was chosen. When nothing resolves,
 * it falls back to a plain market details URI. getAppVersionCode supplies installed store versions
 * for the brand check.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.ralbenex.accountservices.AccountConfig
import java.util.Locale

object MarketHelper {

    suspend fun openAppMarketForComment(activity: Activity): Boolean {
        try {
            AccountConfig.getInstance().getAppMarketConfig()
            // 无可用的评论处理，使用下方的应用商店跳转
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val manufacturer = Build.BRAND.lowercase(Locale.ROOT)
                // Empty values mean no package pin and the default details prefix. The first brand
                // branch leaves both empty, so it gets the plain details page.
                var packageName = ""
                var marketPrefix = ""
                if (manufacturer == "xiaomi" || manufacturer == "redmi") {
                    // 小米设备仅跳转到应用详情页
                } else if (manufacturer == "huawei") {
                    packageName = "com.huawei.appmarket"
                } else if (manufacturer == "honor") {
                    packageName = "com.hihonor.appmarket"
                } else if (manufacturer == "vivo") {
                    marketPrefix = "market://details?th_name=need_comment&id="
                    packageName = "com.bbk.appstore"
                } else if (manufacturer == "oppo" || manufacturer == "oneplus" || manufacturer == "realme") {
                    // OPPO、一加和真我设备支持深链到评论页面
                    marketPrefix = "oaps://mk/developer/comment?pkg="

                    val heytapMarket = "com.heytap.market"
                    // Both stores are checked in turn, so when both report version code 84000 or
                    // more the second one wins. When neither does (an absent app reports -1), the
                    // comment URI is sent without a package pin.
                    if (getAppVersionCode(activity, heytapMarket) >= 84000) {
                        packageName = heytapMarket
                    }
                    val oppoMarket = "com.oppo.market"
                    if (getAppVersionCode(activity, oppoMarket) >= 84000) {
                        packageName = oppoMarket
                    }
                }
                val marketUri = (if (TextUtils.isEmpty(marketPrefix)) "market://details?id=" else marketPrefix) +
                        activity.packageName

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUri))
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName)
                }
                // Launching needs both a resolving activity and a non-empty query result.
                // Otherwise the unpinned default details URI is tried, and any exception there,
                // such as no handler being found, returns false.
                val resolveInfo = intent.resolveActivity(activity.packageManager)
                if (resolveInfo != null) {
                    val appList = activity.packageManager.queryIntentActivities(intent, 0)
                    if (appList.isNotEmpty()) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        return true
                    }
                }
                val desIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                desIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(desIntent)
                return true
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.e("LuckyDogUtils", "手机无应用商店")
                return false
            }
        }
    }

    fun getAppVersionCode(context: Context, packageName: String): Long {
        try {
            // Returns -1 when the package is not installed; from API 28 up, longVersionCode is
            // used.
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            packageInfo?.let {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            }
            return -1
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return -1;
    }
}
