package com.ralbenex.accountservices.ui

/**
 * The account screens' views that the code tells apart by id.
 */
object LoginViewIds {
    val container = R.id.fragment_container
    val fragmentContainer = R.id.fragment_container
    val registerSwitch = R.id.bgas_tv_to_register
    val loginSwitch = R.id.bgas_tv_to_login
    val passwordLoginEntry = R.id.bgas_tv_password_login
}
