/*
 * Turns a privacy notice sentence into styled, clickable text and records consent.
 * buildPrivacyText colours the user agreement and privacy policy phrases and adds click spans to
 * them; a click runs the caller's callback or opens ProtocolActivity with "userAgreement" or
 * "privacy". setPrivacyText puts that text on a TextView. Consent is stored under the "privacy"
 * key in the default MMKV store: isAccepted reads it and onConfirm writes it.
 */
package com.ralbenex.base.core

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import res.Strings

class PrivacyTipsHelper(
    private val context: Context? = null,
    private val userAgreementCallback: (() -> Unit)? = null,
    private val privacyCallback: (() -> Unit)? = null
) {
    companion object {
        /**
         * Defaults to false, so the notice counts as not accepted until onConfirm has run once.
         */
        fun isAccepted(): Boolean {
            return MMKV.defaultMMKV().decodeBool("privacy", false)
        }
    }

    /**
     *  确认隐私协议：保存同意状态并回调onPrivacyAgreed
     */
    val onConfirm: () -> Unit = {
        MMKV.defaultMMKV().encode("privacy", true)
        BaseApplication.instance.onPrivacyAgreed()
    }

    /**
     * @param textView TextView
     * @param text String?  整句文案内容
     * @param privacyText String?  隐私政策文案
     * @param userAgreementText String?  用户协议文案
     * @param textColor Int?  高亮文案颜色
     */
    fun setPrivacyText(
        textView: TextView,
        text: String? = null,
        privacyText: String? = null,
        userAgreementText: String? = null,
        textColor: Int? = null
    ) {
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the selection tint shown on press.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        textView.text = buildPrivacyText(text, privacyText, userAgreementText, textColor)
    }

    /**
     * @param text String?  整句文案内容
     * @param privacyText String?  隐私政策文案
     * @param userAgreementText String?  用户协议文案
     * @param textColor Int?  高亮文案颜色
     */
    fun buildPrivacyText(
        text: String?,
        privacyText: String?,
        userAgreementText: String?,
        textColor: Int?
    ): SpannableString {
        // Null arguments fall back to string resources, so a custom sentence passed with the
        // default phrases must still contain those phrases.
        val fullText = text ?: BaseApplication.instance.resources.getString(Strings.privacyTips)
        val userAgreementText = userAgreementText ?: BaseApplication.instance.resources.getString(Strings.userAgreement)
        val privacyText = privacyText ?: BaseApplication.instance.resources.getString(Strings.privacyPolicy)

        val span = SpannableString(fullText)
        // Only the first occurrence of each phrase is styled. Both phrases must appear in
        // fullText: a missing one gives index -1, and setSpan then throws for the out-of-range
        // span.
        val startUserIndex = span.indexOf(userAgreementText)

        val startPrivacyIndex = span.indexOf(privacyText)

        // The colour span and the click span share each range; for example, a phrase at index 5
        // with length 4 covers 5 up to 9. A null textColor means red.
        span.setSpan(
            ForegroundColorSpan(textColor ?: Color.RED),
            startUserIndex, startUserIndex + userAgreementText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(textColor ?: Color.RED),
            startPrivacyIndex,
            startPrivacyIndex + privacyText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (userAgreementCallback != null) {
                    userAgreementCallback.invoke()
                } else {
                    // Falls back to the application context when no context was given, which is
                    // why start adds FLAG_ACTIVITY_NEW_TASK.
                    ProtocolActivity.start(context ?: BaseApplication.instance, "userAgreement")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // Leaves out the link underline, and because super is not called the ClickableSpan
                // adds no link colour, so the ForegroundColorSpan colour shows.
                ds.isUnderlineText = false
            }
        }, startUserIndex, startUserIndex + userAgreementText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (privacyCallback != null) {
                    privacyCallback.invoke()
                } else {
                    ProtocolActivity.start(context ?: BaseApplication.instance, "privacy")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, startPrivacyIndex, startPrivacyIndex + privacyText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        return span
    }

}
