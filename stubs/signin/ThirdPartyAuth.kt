/*
 * Stand-in for the QQ, WeChat, Huawei and Xiaomi sign-in SDKs (not to be had here): the user
 * approves at once, and the SDK hands back what an approval gives the app: the user's openId
 * with that provider (the same on this phone each time) and a new access token.
 */
package signin

import android.app.Activity
import android.content.Context
import java.util.UUID

object ThirdPartyAuth {
    fun authorize(activity: Activity, provider: String, callback: (openId: String, accessToken: String) -> Unit) {
        val ids = activity.getSharedPreferences("third_party_auth", Context.MODE_PRIVATE)
        val openId = ids.getString(provider, null) ?: UUID.randomUUID().toString().also {
            ids.edit().putString(provider, it).apply()
        }
        activity.runOnUiThread { callback(openId, UUID.randomUUID().toString()) }
    }
}
