package listener

/**
 * The answer to the agreement prompt. A listener overrides onAgree or onConfirm: agreeing calls
 * onAgree, which goes on to onConfirm.
 */
interface AgreementTipListener {
    fun onCancel()

    fun onAgree() = onConfirm()

    fun onConfirm() {}
}

typealias AgreementListener = AgreementTipListener

typealias ConfirmListener = AgreementTipListener
