/*
 * Privacy dialog variant that uses the login privacy tip string as both its tip and its title.
 */
package com.ralbenex.accountservices.logic.quick

import android.content.Context
import com.ralbenex.accountservices.logic.StringRes

class LoginPrivacyDialog(context: Context) : PrivacyDialog(context) {
    override val tip: String
        get() = context.getString(StringRes.loginPrivacyTip)

    override val title: String
        get() = tip
}
