/*
 * Checks permissions with ContextCompat, and asks the top screen for any that are missing. When no
 * BaseActivity is on top, the dispatcher only reports whether all of them are already granted.
 */
package com.ralbenex.commont.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.ralbenex.commont.base.BaseActivity

object PermissionUtils {
    @JvmStatic
    fun hasSelfPermissions(context: Context, vararg permissions: String) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

/**
 * Asks the screen on top for permissions it lacks; callback gets whether all are granted.
 */
object PermissionsDispatcher {
    fun checkAndObtainPermission(permissions: Array<String>, callback: (Boolean) -> Unit) {
        val screen = ActivityUtils.getTopActivity() as? BaseActivity<*>
        if (screen == null) {
            // With no BaseActivity on top, nothing is requested; only the current grants are
            // reported.
            callback(PermissionUtils.hasSelfPermissions(Utils.getApp(), *permissions))
        } else {
            // A null result counts as not granted.
            screen.requestMultiplePermissions(permissions) { callback(it == true) }
        }
    }
}
