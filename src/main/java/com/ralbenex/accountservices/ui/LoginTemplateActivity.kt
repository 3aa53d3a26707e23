package com.ralbenex.accountservices.ui

import androidx.core.view.isVisible
import com.ralbenex.accountservices.ui.databinding.BgasActivityLoginBinding
import com.ralbenex.accountservices.ui.fragment.VerificationFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity

/**
 * The sign-in screen (Login.createLoginIntent): SMS-code sign-in and registration, with password
 * sign-in and reset behind it. It ends with result 888 once the user is signed in.
 */
class LoginTemplateActivity : BaseDBActivity<BgasActivityLoginBinding>() {

    override fun isDataBindingEnabled() = true

    override fun getLayoutId() = FragmentLayouts.loginActivity

    override fun onInitViews() {
        showLogin()
        addFragment(LoginViewIds.fragmentContainer, VerificationFragment(), false)
    }

    fun showRegister() = binding.bgasTvTitle.setText(R.string.bgas_register_title)

    fun showLogin() = binding.bgasTvTitle.setText(R.string.bgas_login_title)

    fun setHeaderVisible(visible: Boolean) {
        binding.bgasTvTitle.isVisible = visible
    }
}
