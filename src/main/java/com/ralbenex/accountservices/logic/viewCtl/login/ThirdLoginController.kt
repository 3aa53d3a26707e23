/*
 * Shows one button per third-party login provider and runs the login. bindView stores the view and
 * builds the panel from the app config's login types in ascending order, using the view's icons or
 * the defaults. A tap needs the agreement accepted (asking through AgreementTipDialog if not) and
 * then confirms leaving through ToOtherAppDialog. login then selects the provider on the view
 * model and starts thirdPartyLogin. Success finishes the account operation, and code "2201" calls
 * the view's onBindRequired.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.ImageView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.LoginIconRes
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.view.dialog.ToOtherAppDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import listener.AgreementListener
import ui.loading.showLoading
import click.FastClick

/**
 * 第三方登录按钮控制器, 负责登录按钮展示以及登录操作
 */
class ThirdLoginController(
    val activity: BaseActivity,
    val accountViewModel: AccountViewModel
) {

    private var view: ThirdLoginControllerView? = null

    fun bindView(thirdLoginControllerView: ThirdLoginControllerView) {
        this.view = thirdLoginControllerView
        // Each bindView call builds the panel again and adds icons without clearing the container
        // first.
        initThirdPartPanel()
    }

    // 界面未提供图标时使用默认图标
    private fun getIconRes(provider: Int): Int? {
        // Only providers 0 to 3 have icons; any other value yields null, and initThirdPartPanel
        // skips it.
        return when (provider) {
            0 -> view?.iconRes0() ?: LoginIconRes.provider0
            1 -> view?.iconRes1() ?: LoginIconRes.provider1
            2 -> view?.iconRes2() ?: LoginIconRes.provider2
            3 -> view?.iconRes3() ?: LoginIconRes.provider3
            else -> null
        }
    }

    private fun initThirdPartPanel() {
        // Sorting fixes the button order and drops duplicates; for example, types [2, 0, 2] give
        // buttons for 0, then 2.
        val providers = AccountConfig.getAppConfig().loginTypes.toSortedSet()

        if (providers.size <= 0){
            this.view?.showEmpty()
        }else {
            this.view?.showProviders()
            for (provider in providers) {
                val resId = getIconRes(provider) ?: continue
                // If the view supplies no container, no buttons are added, even though
                // showProviders was already called.
                val container = this.view?.iconContainer() ?: continue
                val imageView = ImageView(activity)
                imageView.setImageResource(resId)
                container.addView(imageView)
                imageView.setPadding(30,0,30,0)
                imageView.setOnClickListener {v-> this@ThirdLoginController.onProviderClick(provider, v) }
            }
        }
    }

    private fun onProviderClick(provider: Int, clicked: View?) {
        if (!FastClick.isFastClick()) {
            // A null value counts as not accepted and leads to the agreement dialog.
            if (this.accountViewModel.agreementAccepted().value == true) {
                ToOtherAppDialog(this.activity)
                    .setCallBack { login(provider) }
                    .show()
            } else {
                AgreementTipDialog().let {
                    it.setAgreementListener(object : AgreementListener {
                        override fun onConfirm() {
                            accountViewModel.agreementAccepted().value = true
                            // Uses the dialog's own activity and checks it first, since the dialog
                            // may be detached by the time the user confirms.
                            if (it.activity != null) {
                                ToOtherAppDialog(it.activity!!)
                                    .setCallBack { login(provider) }
                                    .show()
                            }
                        }

                        override fun onCancel() {
                        }

                    })
                    it.show(activity.supportFragmentManager, "agreement")
                }

            }
        }
    }

    private fun login(provider: Int){
        activity.showLoading()
        this.accountViewModel.selectProvider(provider)
        this.accountViewModel.thirdPartyLogin { success, msg, code ->
            activity.hideLoading()
            if (success){
                activity.accountOperationFinish(accountViewModel)
            } else {
                // Only this failure code triggers the bind step; other failures just show the
                // message.
                if (code == "2201"){
                    view?.onBindRequired()
                }
            }
            // The message toast shows in every outcome, after any finish or bind step.
            this.activity.showToast(msg)

        }
    }
}
