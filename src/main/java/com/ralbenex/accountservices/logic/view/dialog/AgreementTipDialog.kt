/*
 * A dialog fragment that shows agreement text in which the privacy policy and user agreement
 * phrases open web pages, with cancel and confirm buttons that report to an AgreementTipListener.
 * onCreateView inflates the layout; onViewCreated then wires the buttons, builds the linked text
 * and clears the window background. Link colors are read from the configuration when the text is
 * built, but URLs are read only when a link is tapped.
 */
package com.ralbenex.accountservices.logic.view.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import listener.AgreementTipListener
import span.LinkSpan

class AgreementTipDialog : DialogFragment() {

    /**
     * It is held only in this instance's memory, so a dialog the framework re-creates has none,
     * and its buttons just dismiss.
     */
    private var agreementListener: AgreementTipListener? = null

    fun setupAgreementText() {


        // It needs the inflated view; before onCreateView, or after the view is destroyed, it
        // returns without doing anything.
        val rootView = view ?: return
        val agreementTextView = rootView.findViewById<TextView>(R.id.tv_agreement)

        val agreement = requireContext().getString(R.string.agreement_tip_text)
        val privacyPolicy = requireContext().getString(R.string.privacy_policy_text)
        val userAgreement = requireContext().getString(R.string.user_agreement_text)

        // 创建协议文本的SpannableString对象
        val agreementSpannable = SpannableString(agreement)

        // The tip string must contain the privacy policy string, or indexOf yields -1; only the
        // first match gets the link.
        agreementSpannable.setSpan(
            LinkSpan(AccountConfig.settings.current().linkColor) {
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(AccountConfig.settings.current().privacyPolicyUrl())
                )
                // The URL opens in whichever app handles ACTION_VIEW for it.
                startActivity(intent)
            },
            agreement.indexOf(privacyPolicy),
            agreement.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        agreementSpannable.setSpan(
            LinkSpan(AccountConfig.settings.current().linkColor) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AccountConfig.settings.current().userAgreementUrl())
                )
                startActivity(intent)
            },
            agreement.indexOf(userAgreement),
            agreement.indexOf(userAgreement) + userAgreement.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置TextView的SpannableString对象
        agreementTextView.movementMethod = LinkMovementMethod.getInstance()
        agreementTextView.text = agreementSpannable
    }

    fun setAgreementListener(agreementListener: AgreementTipListener) {
        this.agreementListener = agreementListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_agreement_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            // For both buttons, the listener is told before the dialog is dismissed.
            agreementListener?.onCancel()
            dismiss()
        }

        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            agreementListener?.onAgree()
            dismiss()
        }

        setupAgreementText()

        // Clearing the window decor's background leaves only the layout's own background visible.
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    }

}
