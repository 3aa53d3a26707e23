/*
 * Starts the bind-phone screen from this activity, using the intent BindPhoneManager builds.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity

fun Activity.startBindPhone(isBindAndLogin: Boolean) {
    startActivity(BindPhoneManager.getInstance().createBindPhoneIntent(this, isBindAndLogin))
}
