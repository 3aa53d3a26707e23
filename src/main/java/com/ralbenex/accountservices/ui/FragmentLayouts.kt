/*
 * Layout ids for the sign-in activity and its verification fragment.
 */
package com.ralbenex.accountservices.ui

object FragmentLayouts {
    val loginActivity = R.layout.bgas_activity_login
    val verification = R.layout.bgas_fragment_frist_verification
}
