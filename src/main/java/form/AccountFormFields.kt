package form

import androidx.databinding.ObservableField

/**
 * The sign-in form's inputs, bound to its fields: the account (phone number), the name typed in to
 * register (accountInput) and the code or password.
 */
class AccountFormFields {
    private val account = ObservableField("")
    private val accountInput = ObservableField("")
    private val password = ObservableField("")

    fun account() = account

    fun accountInput() = accountInput

    fun password() = password
}
