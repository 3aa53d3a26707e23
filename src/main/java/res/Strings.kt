/*
 * Exposes string resource ids as compile-time constants under one object. Each value is an id, so
 * callers resolve the text through a Context.
 */
package res

import com.ralbenex.eyecare.R

/**
 * The consent sentence and agreement page titles.
 */
object Strings {
    const val privacyTips = R.string.privacy_tips
    const val userAgreement = R.string.user_agreement
    const val privacyPolicy = R.string.privacy_policy
    const val privacyTitle = R.string.privacy_title
    const val userInfoTitle = R.string.user_info_title
    const val thirdSdkTitle = R.string.third_sdk_title
    const val userAgreementTitle = R.string.user_agreement_title
}
