package util

import android.content.Context
import android.widget.Toast

/**
 * Shows a toast on the application context, so it outlives the screen that asked for it.
 */
object ToastUtil {
    fun show(context: Context, msg: CharSequence?, duration: Int) {
        Toast.makeText(context.applicationContext, msg, duration).show()
    }

    fun showRes(context: Context, msgRes: Int, duration: Int) {
        show(context, context.getString(msgRes), duration)
    }
}
