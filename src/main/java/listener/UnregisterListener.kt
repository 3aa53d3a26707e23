package listener

/**
 * The answer to the unregister warning.
 */
interface UnregisterListener {
    fun onConfirm()

    fun onCancel()
}
