/*
 * Builds a LoginController from the host activity and the shared AccountViewModel, then lets it
 * attach listeners through the AccountFormCallback overrides. The forgotten-password link swaps in
 * ForgetPasswordFragment. The agreement flag lives in the view model rather than in this fragment.
 */
package com.ralbenex.accountservices.ui.fragment

import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.AccountFormCallback
import com.ralbenex.accountservices.logic.viewCtl.login.LoginController
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.LoginViewIds
import com.ralbenex.accountservices.ui.databinding.BgasFragmentPasswordLoginBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseVBFragment

/**
 * Sign-in by phone and password, with the way to reset a forgotten password.
 */
class PasswordLoginFragment : BaseVBFragment<BgasFragmentPasswordLoginBinding>(), AccountFormCallback {

    /**
     * Shared at activity scope, so the agreement state survives when fragments are swapped in the
     * container.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    override fun setupViews() {
        // The host must be a BaseActivity for this cast.
        LoginController(activity as BaseActivity, viewModel).bindListeners(this)
        binding.bgasTvForgetPassword.setOnClickListener {
            // Replaces this fragment in the login container and adds the transaction to the back
            // stack, so Back returns to password sign-in.
            replaceFragment(parentFragmentManager, LoginViewIds.fragmentContainer, ForgetPasswordFragment())
        }
    }

    override fun getPhone() = binding.bgasEtPhone.text.toString()

    override fun getPassword() = binding.bgasEtPassword.text.toString()

    override fun getLoginButton() = binding.bgasBtnLogin

    /**
     * A null agreement value, as before anything has set it, counts as not agreed.
     */
    override fun isAgreed() = viewModel.agreementState().value ?: false

    override fun setAgreed(agreed: Boolean) {
        // Writes the value straight to the LiveData, so the call must be made on the main thread.
        viewModel.agreementState().value = agreed
    }
}
