/*
 * Runs the account settings screen. Every tapped row goes through one click handler to the account
 * view model, a fragment, the unregister dialog or an external viewer, and the layout shows the
 * account's binding state. refreshSettings reads the stored token and the config, asks the view
 * model for bind info, caches the result in bindData, toggles row visibility and status labels,
 * and then attaches the listeners. The view model is attached in onCreate and detached in
 * onDestroy, and activity results are forwarded to it in between.
 */
package com.ralbenex.accountservices.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import account.helper.AccountDataHelper
import com.ralbenex.accountservices.ui.UnregisterCallback
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.startBindPhone
import com.ralbenex.accountservices.logic.view.dialog.UnregisterWarningDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.moudle.v2.BindData
import com.ralbenex.accountservices.ui.databinding.BgasActivitySettingBinding
import com.ralbenex.accountservices.ui.fragment.UpdatePhoneFragment
import com.ralbenex.commonbase.base.act.BaseDBActivity
import util.ToastUtil

/**
 * Acts as the click listener for every row and as the UnregisterCallback, whose unregisterAccount
 * starts account deletion and whose onCancel does nothing.
 */
class SettingActivity : BaseDBActivity<BgasActivitySettingBinding>(), View.OnClickListener, UnregisterCallback {

    override fun onClick(v: View) {
        // Dispatches on the view id against LoginViewIds constants; an id not listed matches no
        // branch and the tap is ignored.
        when (v.id) {
            LoginViewIds.back -> finish()
            LoginViewIds.updatePhone -> addFragment(LoginViewIds.fragmentContainer, UpdatePhoneFragment())
            LoginViewIds.bindPhone -> startBindPhone(false)
            // The logout callback discards both arguments, so the screen stays open and shows
            // nothing whatever the outcome.
            LoginViewIds.logout -> accountViewModel.logout { _, _ -> }
            LoginViewIds.unregister -> {
                val dialog = UnregisterWarningDialog()
                val config = AccountConfig.getInstance()
                // Chooses the warning text: with binding disabled it is the plain warning, and
                // with binding enabled and type 0 in bindTypes it is the bind warning. With
                // binding enabled and no type 0, setContent is not called at all.
                if (config.isBindEnabled()) {
                    if (config.bindTypes().contains(0)) {
                        dialog.setContent(getString(R.string.bgas_unregister_warning_bind))
                    }
                } else {
                    dialog.setContent(getString(R.string.bgas_unregister_warning))
                }
                dialog.show(supportFragmentManager, "UnregisterWarningDialog")
            }

            LoginViewIds.bindQq -> {
                // A bind starts only when no bind info is cached yet or the cache says QQ is
                // unbound, so a tap on a known bound account does nothing; the callback's stage
                // flag becomes the row's bound or unbound label.
                if (bindData == null || !bindData!!.isBindQQ) {
                    showLoading()
                    accountViewModel.bindQq { stage, msg ->
                        hideLoading()
                        binding.tvQqStatus.text = getBindStatusLabel(stage)
                    }
                    // This toast is shown as soon as the bind call returns, independent of when
                    // its callback runs.
                    ToastUtil.show(this, "开始绑定QQ", Toast.LENGTH_SHORT)
                }
            }

            LoginViewIds.bindHuawei -> {
                // Same guard and label update as QQ, keyed on the Huawei flag.
                if (bindData == null || !bindData!!.isBindHuawei) {
                    showLoading()
                    accountViewModel.bindHuawei { stage, msg ->
                        hideLoading()
                        binding.tvHuaweiStatus.text = getBindStatusLabel(stage)
                    }
                    ToastUtil.show(this, "开始绑定华为", Toast.LENGTH_SHORT)
                }

            }

            LoginViewIds.bindXiaomi -> {
                // Same pattern, but the callback also shows the returned message.
                if (bindData == null || !bindData!!.isBindXiaomi) {
                    showLoading()
                    accountViewModel.bindXiaomi { stage, msg ->
                        hideLoading()
                        showToast(msg)
                        binding.tvXiaomiStatus.text = getBindStatusLabel(stage)
                    }
                    ToastUtil.show(this, "开始绑定小米", Toast.LENGTH_SHORT)
                }

            }

            LoginViewIds.bindWechat -> {
                // Same pattern as Xiaomi, keyed on the WeChat flag.
                if (bindData == null || !bindData!!.isBindWechat) {
                    showLoading()
                    accountViewModel.bindWechat { stage, msg ->
                        hideLoading()
                        showToast(msg)
                        binding.tvWechatStatus.text = getBindStatusLabel(stage)
                    }
                    ToastUtil.show(this, "开始绑定微信", Toast.LENGTH_SHORT)
                }
            }

            LoginViewIds.userAgreement ->  {
                // Each of the four document rows parses its configured URL and hands it to
                // whichever app handles ACTION_VIEW.
                val url = AccountConfig.getInstance().userAgreementUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            LoginViewIds.privacyPolicy ->  {
                val url = AccountConfig.getInstance().privacyPolicyUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            LoginViewIds.personalInfoList -> {
                val url = AccountConfig.getInstance().personalInfoListUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            LoginViewIds.thirdPartyList -> {
                val url = AccountConfig.getInstance().thirdPartyListUrl()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            // The message is shown on both outcomes, but the screen closes only when success is
            // true.
            LoginViewIds.exitAccount -> accountViewModel.exitAccount { success, msg ->
                ToastUtil.show(this, msg, Toast.LENGTH_SHORT)
                if (success) {
                    finish()
                }
            }
        }
    }

    /**
     * Created lazily and scoped to this activity; its first access is the attach call in onCreate.
     */
    private val accountViewModel by viewModels<AccountViewModel>()

    /**
     * Holds the last successful bind query result; null until one arrives, and a failed or null
     * result later leaves the old value in place.
     */
    private var bindData: BindData? = null
    override fun isDataBindingEnabled(): Boolean {
        return true
    }
    override fun getLayoutId(): Int {
        return com.ralbenex.accountservices.ui.R.layout.bgas_activity_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountViewModel.attach(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads settings when the user returns to the screen, skipped while isFirstLoad()
        // reports true.
        if (!isFirstLoad()) {
            refreshSettings()
        }
    }

    /**
     * 更新配置，在这里动态隐藏选项等
     */
    override fun refreshSettings() {
        // A missing token counts as empty, which the checks below treat as signed out.
        val token = AccountDataHelper.getToken() ?: ""
        val config = AccountConfig.getInstance()
        if (config.isBindEnabled()) {//查询绑定信息
            // On success with non-null data, the result is cached and the phone rows switch: a
            // bound mobile shows the update row and the number and hides the bind row, an unbound
            // one shows the bind row. All arrows are hidden and the four status labels are filled.
            // On failure or null data nothing on screen changes.
            accountViewModel.queryBindInfo { stage, bindData ->
                if (stage) {
                    this.bindData = bindData ?: return@queryBindInfo
                    binding.apply {
                        if (bindData.isBindMobile) {
                            updatePhone.visibility = View.VISIBLE
                            tvPhone.visibility = View.VISIBLE
                            bindPhone.visibility = View.GONE
                        } else {
                            updatePhone.visibility = View.GONE
                            bindPhone.visibility = View.VISIBLE
                        }
                        ivHuaweiArrow.visibility = View.GONE
                        ivPhoneArrow.visibility = View.GONE
                        ivQqArrow.visibility = View.GONE
                        ivWechatArrow.visibility = View.GONE
                        ivXiaomiArrow.visibility = View.GONE
                        tvHuaweiStatus.visibility = View.VISIBLE
                        tvQqStatus.visibility = View.VISIBLE
                        tvWechatStatus.visibility = View.VISIBLE
                        tvXiaomiStatus.visibility = View.VISIBLE
                        tvHuaweiStatus.text = getBindStatusLabel(bindData.isBindHuawei)
                        tvQqStatus.text = getBindStatusLabel(bindData.isBindQQ)
                        tvWechatStatus.text = getBindStatusLabel(bindData.isBindWechat)
                        tvXiaomiStatus.text = getBindStatusLabel(bindData.isBindXiaomi)
                        tvPhone.text = bindData.mobile
                    }
                }
            }
            // Runs right after queryBindInfo is called, without waiting for its callback. The
            // Huawei row is shown when bindTypes contains 0 and the Xiaomi row when it contains 1,
            // so bindTypes of [1] shows only Xiaomi.
            if (token.isNotEmpty()) {
                hideFirstOptionalEntry()
                hideSecondOptionalEntry()
                if (config.bindTypes().contains(0)) {
                    binding.bindHuawei.visibility = View.VISIBLE
                }
                if (config.bindTypes().contains(1)) {
                    binding.bindXiaomi.visibility = View.VISIBLE
                }
            }

        }
        // Runs whether binding is enabled or not, hiding the rows that need a signed-in account.
        if (token.isEmpty()) {
            hideUnboundViews()
        }
        // Runs on every refresh; setOnClickListener replaces any earlier listener, so repeated
        // refreshes don't stack handlers.
        bindClickListeners()
    }

    /**
     * 绑定点击事件
     */
    fun bindClickListeners() {
        // Covers thirteen rows, all routed to onClick.
        binding.apply {
            bindHuawei.setOnClickListener(this@SettingActivity)
            bindXiaomi.setOnClickListener(this@SettingActivity)
            bindQq.setOnClickListener(this@SettingActivity)
            bindWechat.setOnClickListener(this@SettingActivity)
            updatePhone.setOnClickListener(this@SettingActivity)
            bindPhone.setOnClickListener(this@SettingActivity)
            logout.setOnClickListener(this@SettingActivity)
            userAgreement.setOnClickListener(this@SettingActivity)
            privacyPolicy.setOnClickListener(this@SettingActivity)
            unregister.setOnClickListener(this@SettingActivity)
            back.setOnClickListener(this@SettingActivity)
            personalInfoList.setOnClickListener(this@SettingActivity)
            thirdPartyList.setOnClickListener(this@SettingActivity)
        }
    }

    /**
     * token为空时隐藏的选项
     */
    fun hideUnboundViews() {
        // Hides five rows; the Huawei, Xiaomi and bind-phone rows are left as they are.
        binding.apply {
            bindQq.visibility = View.GONE
            bindWechat.visibility = View.GONE
            logout.visibility = View.GONE
            updatePhone.visibility = View.GONE
            unregister.visibility = View.GONE
        }
    }

    /**
     * 隐藏第一可选项
     */
    fun hideFirstOptionalEntry() {
        binding.bindQq.run {
            val visibility =
                if (AccountConfig.getInstance().isQqBindEnabled()) View.GONE else View.GONE
            setVisibility(visibility)
        }
    }

    /**
     * 隐藏第二可选项
     */
    fun hideSecondOptionalEntry() {
        binding.bindWechat.run {
            val visibility =
                if (AccountConfig.getInstance().isWechatBindEnabled()) View.GONE else View.GONE
            setVisibility(visibility)
        }
    }

    /**
     * Maps a bind flag to the bound or unbound string resource, both for query results and for the
     * stage flag in bind callbacks.
     */
    fun getBindStatusLabel(ifBind: Boolean): String {
        return if (ifBind) getString(R.string.bgas_bound) else getString(
            R.string.bgas_unbound
        )
    }

    override fun unregisterAccount() {
        // Loading is shown until the view model calls back; the message is always shown, and the
        // screen closes only on success.
        showLoading()
        accountViewModel.unregister { success, msg ->
            hideLoading()
            showToast(msg)
            if (success) {
                finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the view model after the base class, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data)
        accountViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Detach pairs with the attach in onCreate.
        super.onDestroy()
        accountViewModel.detach()
    }

    /**
     * Cancelling the warning dialog leaves the screen unchanged.
     */
    override fun onCancel() {}
}
