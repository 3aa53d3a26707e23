package com.ralbenex.accountservices.ui.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.BindPhoneController
import com.ralbenex.accountservices.logic.viewCtl.login.BindPhoneControllerView
import com.ralbenex.accountservices.logic.viewCtl.login.UpdatePhoneController
import com.ralbenex.accountservices.logic.viewCtl.login.UpdatePhoneControllerView
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.databinding.BgasFragmentPhoneCodeBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseVBFragment

/**
 * A phone number with its SMS code, and the button that submits them.
 */
abstract class PhoneCodeFragment : BaseVBFragment<BgasFragmentPhoneCodeBinding>() {
    protected val viewModel: AccountViewModel by activityViewModels()

    fun getSendCodeView() = binding.bgasTvGetCode

    fun getPhone() = binding.bgasEtPhone.text.toString()

    fun getCode() = binding.bgasEtCode.text.toString()
}

/**
 * Binds a phone to the signed-in account; when the binding is part of signing in, it goes the
 * retry way.
 */
class BindPhoneFragment : PhoneCodeFragment(), BindPhoneControllerView {
    companion object {
        fun newInstance(isBindAndLogin: Boolean) =
            BindPhoneFragment().apply { arguments = bundleOf("isBindAndLogin" to isBindAndLogin) }
    }

    override fun setupViews() {
        BindPhoneController(activity as BaseActivity, viewModel)
            .setupListeners(this, requireArguments().getBoolean("isBindAndLogin"))
    }

    override fun getBindButton() = binding.bgasBtnSubmit

    override fun getSmsCode() = getCode()
}

/**
 * Changes the signed-in account's phone number.
 */
class UpdatePhoneFragment : PhoneCodeFragment(), UpdatePhoneControllerView {
    override fun setupViews() {
        UpdatePhoneController(activity as BaseActivity, viewModel).bindListeners(this)
    }

    override fun getSubmitView() = binding.bgasBtnSubmit
}
