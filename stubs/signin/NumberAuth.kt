/*
 * Stand-in for the carrier's one-tap number sign-in SDK (not to be had here): once the user
 * approves, it hands back a token for the phone's own number (its SIM, TelephonyManager), which
 * the account server resolves; a phone without a number gets no token.
 */
package signin

import android.annotation.SuppressLint
import android.app.Activity
import android.telephony.TelephonyManager
import android.util.Base64

object NumberAuth {
    private var activity: Activity? = null

    fun register(activity: Activity) {
        this.activity = activity
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getLoginToken(callback: (token: String?, message: String) -> Unit) {
        val number = runCatching {
            activity?.getSystemService(TelephonyManager::class.java)?.line1Number
        }.getOrNull()?.filter { it.isDigit() }?.takeLast(11)
        if (number.isNullOrEmpty()) {
            callback(null, "This phone has no number to sign in with")
        } else {
            callback("number:" + Base64.encodeToString(number.toByteArray(), Base64.NO_WRAP), "Authorized")
        }
    }

    /** The phone number a token stands for, as the carrier tells the account server. */
    fun numberOf(token: String): String? = token.takeIf { it.startsWith("number:") }
        ?.let { String(java.util.Base64.getDecoder().decode(it.removePrefix("number:"))) }
}
