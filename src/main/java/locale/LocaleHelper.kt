/*
 * Reports whether the default locale's language is Chinese, whatever its region.
 */
package locale

import java.util.Locale

object LocaleHelper {
    fun isChinese() = Locale.getDefault().language == Locale.CHINESE.language
}
