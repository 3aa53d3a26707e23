/*
 * When invoked, completes the assigned deferred with false; deferred must be set before invoke.
 */
package com.ralbenex.accountservices.logic.purchase

import kotlinx.coroutines.CompletableDeferred

internal class CancelDeferredAction : () -> Unit {
    lateinit var deferred: CompletableDeferred<Boolean>
    override fun invoke() {
        deferred.complete(false)
    }
}
