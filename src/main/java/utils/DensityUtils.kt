/*
 * Converts dp to unrounded Float pixels, so 3 dp at density 2.75 gives 8.25.
 */
package utils

import android.content.Context

object DensityUtils {
    fun dp2px(dp: Int, context: Context) = dp * context.resources.displayMetrics.density
}
