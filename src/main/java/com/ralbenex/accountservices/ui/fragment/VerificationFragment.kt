/*
 * Drives a screen that switches between login and registration in one layout, with separate action
 * buttons and code-request views for each mode. The binding is wired to a local AccountFormFields
 * model and the observable registerMode flag. The fragment then hands itself to a LoginController
 * and a RegisterController as the callback they read form values, agreement state and target views
 * from. Agreement state lives in the activity-scoped AccountViewModel, so it is shared with the
 * host activity. The typed account is restored from that view model on every resume and written
 * back on every stop.
 */
package com.ralbenex.accountservices.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.login.AccountFormCallback
import com.ralbenex.accountservices.logic.viewCtl.login.LoginController
import com.ralbenex.accountservices.logic.viewCtl.login.RegisterController
import com.ralbenex.accountservices.logic.viewCtl.login.VerificationCallback
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.FragmentLayouts
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.LoginViewIds
import com.ralbenex.accountservices.ui.databinding.BgasFragmentFristVerificationBinding
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.commonbase.base.frg.BaseDBFragment
import form.AccountFormFields

class VerificationFragment : BaseDBFragment<BgasFragmentFristVerificationBinding>(),
    View.OnClickListener, AccountFormCallback, VerificationCallback {

    /**
     * Assigned in initView; every view getter below reads it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BgasFragmentFristVerificationBinding

    private val viewModel: AccountViewModel by activityViewModels()

    /**
     * Bound into the layout as regMode; onClick sets it together with manual visibility changes,
     * so both must stay in step.
     */
    var registerMode = ObservableBoolean(false)

    private val formModel = AccountFormFields()


    override fun initView() {
        // A null binding fails fast with a NullPointerException instead of leaving the fields
        // unbound.
        binding = (obtainBinding<BgasFragmentFristVerificationBinding>()
            ?: throw NullPointerException("binding is null")).apply {
            vm = formModel
            regMode = registerMode
        }.also { it.bindClickListeners(this) }

        // Safe cast: if the host is not a BaseActivity, neither controller is created and the form
        // gets no login or register wiring.
        val hostActivity = activity as? BaseActivity

        hostActivity?.let {
            LoginController(it, viewModel).bindListeners(this)
            RegisterController(it, viewModel).init(this)
        }
    }


    /**
     * Registers this fragment for three text views; onClick then tells them apart by comparing ids
     * against LoginViewIds.
     */
    private fun BgasFragmentFristVerificationBinding.bindClickListeners(frag: VerificationFragment) {
        bgasTvToRegister.setOnClickListener(frag)
        bgasTvToLogin.setOnClickListener(frag)
        bgasTvPasswordLogin.setOnClickListener(frag)
    }

    override fun shouldShowTitle(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return FragmentLayouts.verification
    }

    override fun setAgreed(agreed: Boolean) {
        viewModel.agreementState().value = agreed
    }

    override fun isAgreed(): Boolean {
        // An unset agreement value counts as not agreed.
        return viewModel.agreementState().value ?: false
    }

    override fun getAccount(): String {
        return formModel.account().get() ?: ""
    }

    override fun getAccountInput(): String {
        return formModel.accountInput().get() ?: ""
    }

    /**
     * Always false, so callers are told a code is not required here.
     */
    override fun isCodeRequired(): Boolean {
        return false
    }

    /**
     * Reads the same account field as getAccount, not the accountInput field.
     */
    override fun getPhone(): String {
        return formModel.account().get() ?: ""
    }

    override fun getPassword(): String {
        return formModel.password().get() ?: ""
    }

    override fun getGetCodeView(): TextView {
        return binding.bgasTvGetCode
    }

    override fun getRegisterCodeView(): TextView {
        return binding.bgasTvGetCodeRegister
    }

    override fun getLoginButton(): View {
        return binding.bgasBtnLogin
    }

    override fun getRegisterButton(): View {
        return binding.bgasBtnRegister
    }

    /**
     * Ids matching none of the three branches are ignored.
     */
    override fun onClick(v: View) {
        when {
            v.id == LoginViewIds.registerSwitch -> {
                registerMode.set(true)
                binding.bgasBtnRegister.visibility = View.VISIBLE
                binding.bgasBtnLogin.visibility = View.GONE
                binding.bgasTvGetCodeRegister.visibility = View.VISIBLE
                binding.bgasTvGetCode.visibility = View.GONE

                // Assumes the host is a LoginTemplateActivity; any other host makes this cast
                // throw ClassCastException, as in onResume.
                val loginActivity = activity as LoginTemplateActivity

                loginActivity.showRegister()
            }
            v.id == LoginViewIds.loginSwitch -> {
                registerMode.set(false)
                binding.bgasBtnRegister.visibility = View.GONE
                binding.bgasBtnLogin.visibility = View.VISIBLE
                binding.bgasTvGetCodeRegister.visibility = View.GONE
                binding.bgasTvGetCode.visibility = View.VISIBLE


                val loginActivity = activity as LoginTemplateActivity
                loginActivity.showLogin()

            }
            v.id == LoginViewIds.passwordLoginEntry -> {
                // Replaces the content of the shared container with a new password-login screen.
                replaceFragment(parentFragmentManager, LoginViewIds.fragmentContainer, PasswordLoginFragment())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as LoginTemplateActivity).setHeaderVisible(true)

        // Runs on every resume, so an account saved by another screen through the shared view
        // model refills the input.
        formModel.accountInput().set(viewModel.savedAccount())
    }


    override fun onStop() {
        super.onStop()
        // A null input is saved as an empty string, so savedAccount later restores it as empty.
        viewModel.saveAccount(formModel.accountInput().get() ?: "")
    }

}
