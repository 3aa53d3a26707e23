/*
 * Starts the settings activity class configured through SettingNavigator; throws when none is
 * configured.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity

fun Activity.startSettingActivity() {
    val intent = SettingNavigator.getInstance().createSettingIntent(this)
    startActivity(intent)
}
