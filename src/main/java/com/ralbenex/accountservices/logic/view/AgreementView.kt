/*
 * A text view that shows agreement text with two clickable link phrases and a left-side checkbox
 * image that flips when the view is tapped. Construction reads per-side drawable sizes from layout
 * attributes, scales any compound drawables set in the layout, then builds the linked text. Link
 * and view clicks go to listener, which is looked up at click time, so it can be set after
 * construction. setAgreed swaps the left drawable and, the first time it is needed, loads both
 * images from resource ids the listener supplies.
 */
package com.ralbenex.accountservices.logic.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import callback.AgreementViewListener
import com.ralbenex.accountservices.logic.R
import span.LinkSpan

class AgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Current checked state; it starts false and each tap on the view flips it.
     */
    private var agreed: Boolean = false

    var listener: AgreementViewListener? = null

    /**
     * These are filled by loadDrawables through the listener; setting both directly skips that
     * lookup, because loading runs whenever either one is null.
     */
    var checkedDrawable: Drawable? = null
    var uncheckedDrawable: Drawable? = null

    /**
     * Target sizes in pixels for each side, read from the layout and 0 when absent; a 0 in one
     * dimension is derived from the other through the drawable's aspect ratio.
     */
    var leftDrawableWidth: Int = 0
    var leftDrawableHeight: Int = 0
    var topDrawableWidth: Int = 0
    var topDrawableHeight: Int = 0
    var rightDrawableWidth: Int = 0
    var rightDrawableHeight: Int = 0
    var bottomDrawableWidth: Int = 0
    var bottomDrawableHeight: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AgreementView)
        leftDrawableWidth =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_leftDrawableWidth, 0)
        leftDrawableHeight =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_leftDrawableHeight, 0)
        topDrawableWidth =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_topDrawableWidth, 0)
        topDrawableHeight =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_topDrawableHeight, 0)
        rightDrawableWidth =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_rightDrawableWidth, 0)
        rightDrawableHeight =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_rightDrawableHeight, 0)
        bottomDrawableWidth =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_bottomDrawableWidth, 0)
        bottomDrawableHeight =
            typedArray.getDimensionPixelOffset(R.styleable.AgreementView_bottomDrawableHeight, 0)

        // compoundDrawables come back in left, top, right, bottom order, so the index picks the
        // matching size pair, and sides with no drawable are null and skipped.
        compoundDrawables.forEachIndexed { index, drawable ->
            when (index) {
                0 -> {
                    drawable?.scaleDrawable(leftDrawableWidth, leftDrawableHeight)
                }

                1 -> {
                    drawable?.scaleDrawable(topDrawableWidth, topDrawableHeight)
                }

                2 -> {
                    drawable?.scaleDrawable(rightDrawableWidth, rightDrawableHeight)
                }

                3 -> {
                    drawable?.scaleDrawable(bottomDrawableWidth, bottomDrawableHeight)
                }
            }
        }

        typedArray.recycle()

        // This runs while listener is still null; the span lambdas and the click listener read it
        // only when clicked.
        applyAgreementText()
    }

    fun setAgreed(ifAgree: Boolean) {
        agreed = ifAgree

        // With no listener set, loadDrawables assigns nothing, and the left drawable stays as it
        // was.
        if (checkedDrawable == null || uncheckedDrawable == null) {
            loadDrawables()
        }

        (if (ifAgree) checkedDrawable else uncheckedDrawable)?.apply {
            // Intrinsic bounds are used, so the size attributes do not apply to these images, and
            // the top, right and bottom drawables are cleared.
            setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
    }

    private fun applyAgreementText() {
        val agreement = context.getString(R.string.agreement_text)
        val privacyPolicy = context.getString(R.string.privacy_policy_text)
        val userAgreement = context.getString(R.string.user_agreement_text)


        // 创建协议文本的SpannableString对象
        val agreementSpannable = SpannableString(agreement)
        // This is a color resource id rather than a resolved color, and it is handed to LinkSpan
        // as is.
        val linkColor = R.color.link_color

        // 设置隐私政策的点击事件
        val privacyPolicySpan = LinkSpan(linkColor) {
            listener?.onFirstLinkClick()
        }
        // The agreement string must contain the privacy policy string, or indexOf gives -1 for the
        // start; only the first occurrence is linked.
        agreementSpannable.setSpan(
            privacyPolicySpan,
            agreement.indexOf(privacyPolicy),
            agreement.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val userAgreementSpan = LinkSpan(linkColor) {
            listener?.onSecondLinkClick()
        }
        agreementSpannable.setSpan(
            userAgreementSpan,
            agreement.indexOf(userAgreement),
            agreement.indexOf(userAgreement) + userAgreement.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置TextView的SpannableString对象
        movementMethod = LinkMovementMethod.getInstance()
        text = agreementSpannable

        // A tap anywhere on the view flips the state and swaps the drawable, then reports the new
        // value.
        setOnClickListener {
            setAgreed(!agreed)
            listener?.onAgreedChanged(agreed)
        }
    }

    private fun loadDrawables() {
        // The listener provides the resource ids; without one, both fields keep their current
        // values.
        listener?.apply {
            uncheckedDrawable = AppCompatResources.getDrawable(context, uncheckedDrawableRes())
            checkedDrawable = AppCompatResources.getDrawable(context, checkedDrawableRes())
        }
    }

    /**
     * Example: intrinsic 40x20 gives ratio 0.5. Width 0 and height 30 gives width 30 / 0.5 = 60.
     * Width 24 and height 0 gives height 12.
     */
    private fun Drawable.scaleDrawable(width: Int, height: Int) {
        // 根据drawable的宽高的比例
        val ratio = intrinsicHeight.toDouble() / intrinsicWidth

        // When both sizes are 0, the bounds stay 0 by 0; otherwise a single 0 side is filled in
        // from the other side through ratio.
        setBounds(0, 0, width, height)
        val rect = bounds
        if (rect.right != 0 || rect.bottom != 0) {

            if (rect.right == 0) {
                rect.right = (rect.bottom / ratio).toInt()
                setBounds(rect)
            }

            if (rect.bottom == 0) {
                rect.bottom = (rect.right * ratio).toInt()
                setBounds(rect)
            }
        }
    }

    fun setAgreementViewListener(listener: AgreementViewListener) {
        this.listener = listener
    }

}
