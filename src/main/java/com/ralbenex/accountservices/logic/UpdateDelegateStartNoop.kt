/*
 * A function object that does nothing, for callers that need a () -> Unit.
 */
package com.ralbenex.accountservices.logic

internal object UpdateDelegateStartNoop : () -> Unit {
    override fun invoke() {
    }
}
