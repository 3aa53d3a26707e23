/*
 * Shows a policy prompt that back and outside touches cannot close: its text carries two tappable
 * links, with confirm and cancel buttons below, and all of them report to an optional listener.
 * Each link tap first calls onDialogClick and then either userAgree or privacy, while the buttons
 * call confirm or cancelOver; nothing here dismisses the dialog. The link ranges are fixed
 * character offsets into the translated string, picked by whether LocaleHelper reports a Chinese
 * locale. The window is sized to 70% of the display width and 20% of its height.
 */
package com.ralbenex.eyecare.dialog

import locale.LocaleHelper
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.ralbenex.eyecare.BaseDialogFragment
import com.ralbenex.eyecare.R

class HintDialog: BaseDialogFragment() {

    private var listener: OnDialogListener? = null

    fun setOnDialogListener(dialogListener: OnDialogListener): HintDialog {
        listener = dialogListener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = activity?.layoutInflater?.inflate(R.layout.layout_dialog_hint, null)

        val builder = Dialog(requireActivity())
        builder.setContentView(dialogView!!)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)
        // DialogFragment applies its own cancelable flag to the dialog it shows, so this fragment
        // flag is what keeps back presses from closing it.
        isCancelable = false

        val confirmView = dialogView.findViewById<TextView>(R.id.go_confirm)

        val cancelView = dialogView.findViewById<TextView>(R.id.go_cancel)

        val mTextView = dialogView.findViewById<TextView>(R.id.title_hint)
        cancelView.setOnClickListener(this::onCancelClick)
        confirmView.setOnClickListener(this::onConfirmClick)
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val info = SpannableStringBuilder()
        info.append(resources.getString(R.string.eye_care_small_icon_policy_hint))


        // Both spans draw their text in the same fixed ARGB colour with an underline, and both
        // reach the listener through onLinkClick.
        val userAgreementSpan :ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClick(this@HintDialog)?.userAgree(this@HintDialog)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF5CD5A9")
                ds.isUnderlineText = true
            }
        }
        val privacySpan :ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClick(this@HintDialog)?.privacy(this@HintDialog)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FF5CD5A9")
                ds.isUnderlineText = true
            }
        }


        // Link positions in the policy text differ between the Chinese and other translations
        if(LocaleHelper.isChinese()) {
            // Span ends are exclusive, so 7 to 12 covers five characters. These offsets have to
            // match the translated string resource; if the text is shorter than an end offset,
            // setSpan throws.
            info.setSpan(userAgreementSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            info.setSpan(privacySpan, 14, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            // In other locales the first link covers the 15 characters starting at 16, and the
            // second covers the 14 starting at 35.
            info.setSpan(userAgreementSpan, 16, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            info.setSpan(privacySpan, 35, 49, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        mTextView.text = info


        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mTextView.movementMethod = LinkMovementMethod.getInstance()

        val window = builder.window!!
        val display = (getContext() as Activity).windowManager.defaultDisplay
        val lp  = window.attributes
        lp.width = (display.width*0.7).toInt()
        // Example: a 1080 by 1920 display gives a window 756 by 384 pixels.
        lp.height = (display.height*0.2).toInt()
        window.attributes =  lp

        return  builder
    }

    private fun onConfirmClick(it: View?) {
        listener?.confirm(this)
    }

    private fun onCancelClick(it: View?) {
        listener?.cancelOver(this)
    }

    /**
     * A link of the hint was tapped: the listener hears of it and is handed back for the link's
     * own call.
     */
    private fun onLinkClick(hintDialog: HintDialog): OnDialogListener? {
        listener?.onDialogClick(hintDialog)
        return listener
    }

    /**
     * Every callback receives the dialog; for link taps onDialogClick always comes before privacy
     * or userAgree.
     */
    interface OnDialogListener {
        fun confirm(dialog: HintDialog)
        fun privacy(dialog: HintDialog)
        fun userAgree(dialog: HintDialog)
        fun cancelOver(dialog: HintDialog)
        fun onDialogClick(dialog: HintDialog)
    }
}
