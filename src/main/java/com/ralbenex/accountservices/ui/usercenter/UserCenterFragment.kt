/*
 * Shows the same user center as a fragment, with the same callback wiring to
 * UserInfoViewController. Unlike the activity version, the controller gets the host activity from
 * requireActivity(). The AccountViewModel is shared with the host activity through
 * activityViewModels. Settings is opened with an explicit Intent started from the host activity.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoCallback
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.databinding.BgasActivityUseRcenterBinding
import com.ralbenex.commonbase.base.frg.BaseVBFragment

class UserCenterFragment : BaseVBFragment<BgasActivityUseRcenterBinding>()  {

    /**
     * Activity-scoped. The host activity and any of its fragments that use activityViewModels
     * receive this same instance.
     */
    private val viewModel by activityViewModels<AccountViewModel>()

    override fun setupViews() {

        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val userInfoController = UserInfoViewController(requireActivity(), viewModel)
        userInfoController.bind(object : UserInfoCallback {
            override fun memTipView(): TextView {
                return binding.bgasTvMemTip
            }

            override fun userNameView(): TextView {
                return binding.bgasTvUserName
            }

            override fun openMemButton(): TextView {
                return binding.bgasBtnOpenMem
            }

            override fun memLevelView(): TextView {
                return binding.bgasTvUserMemLevel
            }

            // Null means no avatar view is supplied, as in UserCenterActivity.
            override fun avatarView(): ImageView? {
                return null
            }

            override fun userTipView(): TextView {
                return binding.bgasTvUserTip
            }


            override fun userBgView(): View {
                return binding.bgasVUserBg
            }

            override fun loginLayout(): ConstraintLayout {
                return binding.bgasClLogin
            }
        })


        binding.bgasBtnSetting.setOnClickListener {
            openSettings(it)
        }
    }

    private fun openSettings(view : View) {
        // If the fragment has been detached when the click arrives, requireActivity throws here.
        requireActivity().startActivity(Intent(requireActivity(), SettingActivity::class.java))
    }

}
