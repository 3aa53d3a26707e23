/*
 * Opens the phone-binding screen inside the login layout. It reads the bind-and-login choice from
 * the intent and sets the view model's merge flag from the configured login ids. It then adds
 * BindPhoneFragment to the container.
 */
package com.ralbenex.accountservices.ui.usercenter

import androidx.activity.viewModels
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.FragmentLayouts
import com.ralbenex.accountservices.ui.LoginViewIds
import com.ralbenex.accountservices.ui.databinding.BgasActivityLoginBinding
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity

class BindPhoneActivity : BaseDBActivity<BgasActivityLoginBinding>() {

    /**
     * Scoped to this activity. Fragments that ask for the activity's view model get this same
     * instance.
     */
    private val viewModel by viewModels<AccountViewModel>()

    override fun getLayoutId(): Int {
        return FragmentLayouts.loginActivity
    }

    override fun onInitViews() {
        // When the extra is missing, the default is true.
        val isBindAndLogin = intent.getBooleanExtra("isBindAndLogin", true)
        val containsZero = AccountConfig.getInstance().loginIds().contains(0)
        // The flag is true only when no login id equals 0. For example, ids [1, 2] give true and
        // [0, 1] give false.
        viewModel.isMergeAccount = containsZero.not()

        addFragment(LoginViewIds.fragmentContainer, BindPhoneFragment.newInstance(isBindAndLogin), false)
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    companion object {

    }
}
