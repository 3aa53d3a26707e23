/*
 * Builds a non-cancelable privacy consent dialog whose body is a formatted string with the user
 * agreement and privacy policy phrases made clickable. onCreate sizes the window, inflates the
 * binding and then calls bindContent, which needs that binding. The text values are lazy and
 * chained: privacyContent formats appName and title, and linkText searches privacyContent.
 * Subclasses change the shown text by overriding tip, title or appName. The host decides the
 * outcome through confirmCallback and cancelCallback, because the dialog never dismisses itself.
 */
package com.ralbenex.accountservices.logic.quick

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import click.FastClick
import span.LinkSpan
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.DrawableRes
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.logic.databinding.BgasDialogPrivacyBinding
import com.blankj.utilcode.util.AppUtils

open class PrivacyDialog(context: Context) : AppCompatDialog(context) {

    open val appName by lazy {
        AppUtils.getAppName()
    }

    open val title by lazy {
        appName
    }

    open val tip by lazy {
        // When isZh() is true, the tip string is formatted with the app name; otherwise it is read
        // without format arguments.
        if (AccountConfig.current().isZh()) {
            context.getString(StringRes.privacyTip, appName)
        } else {
            context.getString(StringRes.privacyTip)
        }
    }

    val privacyContent by lazy {
        // The format arguments are appName and then title; for LoginPrivacyDialog, title is the
        // login tip string.
        context.getString(StringRes.privacyContentFormat, appName, title)
    }

    lateinit var binding: BgasDialogPrivacyBinding

    var initialized = false

    var cancelCallback: (() -> Unit)? = null
    var confirmCallback: ((Dialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            window.setBackgroundDrawableResource(DrawableRes.dialogBackground)
            // The width is 70% of the screen width, so 1080 px gives 756 px; the height wraps the
            // content.
            window.setLayout((window.context.resources.displayMetrics.widthPixels * 0.7f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding = BgasDialogPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialized = true
        bindContent()
        // Back presses cannot close the dialog, so closing is left to whoever sets the callbacks.
        setCancelable(false)
    }

    fun bindContent() {
        binding.tvTip.setText(tip)

        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }

        binding.tvContent.text = linkText
        // LinkMovementMethod lets the link spans in linkText receive taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onConfirmClick(view: View) {
        if (FastClick.isFastClick()) {
            return
        }
        confirmCallback?.invoke(this)
    }

    private fun onCancelClick(view: View) {
        // Unlike confirm, cancel has no FastClick guard.
        cancelCallback?.invoke()
    }

    // Agreement text with the user agreement and privacy policy phrases turned into links
    val linkText by lazy {
        val linkColor: Int = Color.RED

        val userAgreement = if (AccountConfig.current().isZh()) {
            "用户协议"
        } else {
            "User Agreement"
        }
        val privacyPolicy = if (AccountConfig.current().isZh()) {
            "隐私政策"
        } else {
            "Privacy Policy"
        }

        val ssb = SpannableStringBuilder(privacyContent)
        // indexOf finds only the first occurrence; a phrase missing from the translated content
        // gives -1 and stays plain text.
        val userAgreementStart = privacyContent.indexOf(userAgreement)
        val privacyPolicyStart = privacyContent.indexOf(privacyPolicy)

        if (userAgreementStart != -1) {
            applyLinkSpan(ssb, userAgreementStart, userAgreementStart + userAgreement.length, linkColor, true) {
                // The link opens only when the dialog's context is an Activity; otherwise the tap
                // does nothing.
                val activity = context as? Activity
                activity?.let {
                    val uri = Uri.parse(AccountConfig.current().userAgreementUrl())
                    it.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
        if (privacyPolicyStart != -1) {
            applyLinkSpan(ssb, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length, linkColor, true) {
                val activity = context as? Activity
                activity?.let {
                    val uri = Uri.parse(AccountConfig.current().privacyPolicyUrl())
                    it.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
        return@lazy ssb
    }

    fun applyLinkSpan(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        isUpSize: Boolean,
        onClickListener: View.OnClickListener
    ) {
        // When isUpSize is true, the range is also enlarged to 1.1 times the surrounding size. The
        // end index is exclusive, so a phrase that starts at 10 with length 4 covers characters 10
        // through 13.
        val sizeSpan = RelativeSizeSpan(1.1f)
        builder.setSpan(LinkSpan(color, onClickListener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (isUpSize) builder.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
