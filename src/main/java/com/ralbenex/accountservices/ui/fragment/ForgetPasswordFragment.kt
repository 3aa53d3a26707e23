/*
 * Supplies the reset-password screen's views to a ForgetPasswordController that setupViews builds
 * from the host activity and the activity-scoped AccountViewModel. The overrides give the
 * controller the submit and send-code views, and read the phone, code and new password inputs as
 * strings each time they are called.
 */
package com.ralbenex.accountservices.ui.fragment

import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.ForgetPasswordController
import com.ralbenex.accountservices.logic.viewCtl.login.ForgetPasswordControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.databinding.BgasFragmentForgetPasswordBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseVBFragment

/**
 * Resets the password with an SMS code; back to password sign-in when done.
 */
class ForgetPasswordFragment : BaseVBFragment<BgasFragmentForgetPasswordBinding>(), ForgetPasswordControllerView {

    /**
     * Scoped to the activity, so this fragment and the others shown in the same activity share one
     * AccountViewModel.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    override fun setupViews() {
        // The host must be a BaseActivity or the cast throws. setupViews runs from onViewCreated,
        // so binding is already set.
        ForgetPasswordController(activity as BaseActivity, viewModel).setupListeners(this)
    }

    override fun getSubmitButton() = binding.bgasBtnSubmit

    override fun getSendCodeView() = binding.bgasTvGetCode

    /**
     * Reads the input on every call, so the controller gets what is typed at that moment.
     */
    override fun getPhone() = binding.bgasEtPhone.text.toString()

    override fun getCode() = binding.bgasEtCode.text.toString()

    override fun getPassword() = binding.bgasEtPassword.text.toString()
}
