package com.ralbenex.accountservices.ui

import listener.UnregisterListener

/**
 * The account settings screen as the unregister warning answers it: confirming unregisters.
 */
interface UnregisterCallback : UnregisterListener {
    fun refreshSettings()

    fun unregisterAccount()

    override fun onConfirm() = unregisterAccount()
}
