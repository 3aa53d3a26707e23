/*
 * Turns this HTML string into styled text in legacy mode.
 */
package htmltext

import androidx.core.text.HtmlCompat

fun String.parseHtml() = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
