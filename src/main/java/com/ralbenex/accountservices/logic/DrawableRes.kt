/*
 * Holds the drawable used as the account part's dialog background.
 */
package com.ralbenex.accountservices.logic

object DrawableRes {
    const val dialogBackground = R.drawable.bgas_dialog_background
}
