/*
 * Stand-in for the ad network's SDK (not to be had here): every ad request answers that there is
 * no ad to show, so the app's failure paths run.
 */
package adnetwork

import android.app.Activity
import android.view.ViewGroup

object AdNetwork {
    const val NO_AD = 20001

    interface Callback {
        fun onLoaded()
        fun onError(code: Int, message: String)
        fun onShown()
        fun onClosed()
    }

    fun load(activity: Activity, codeId: String, container: ViewGroup?, callback: Callback) {
        activity.runOnUiThread { callback.onError(NO_AD, "No ad for $codeId") }
    }
}
