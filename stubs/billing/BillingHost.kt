/*
 * Stand-in for the store's billing service (not to be had here): a purchase or a restore answers
 * unpaid, unless a test has set the next answer by its own call.
 */
package billing

import android.app.Activity

object BillingHost {
    /** A test's own call: what the next purchase answers, paid or not, with its message. */
    var nextPurchase: Pair<Boolean, String>? = null

    fun purchase(activity: Activity, productId: String, payMethod: Int, callback: (Boolean, String) -> Unit) {
        val (paid, message) = nextPurchase ?: (false to "Payment not completed")
        nextPurchase = null
        activity.runOnUiThread { callback(paid, message) }
    }

    fun restore(callback: (Boolean, String) -> Unit) = callback(false, "No purchase to restore")
}
