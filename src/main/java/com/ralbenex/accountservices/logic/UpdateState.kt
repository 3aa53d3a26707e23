package com.ralbenex.accountservices.logic

sealed class UpdateState {
    /** No update waits to be installed. */
    object Idle : UpdateState()

    /** A downloaded update waits to be installed. */
    abstract class PendingInstall : UpdateState()

}
