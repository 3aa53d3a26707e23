/*
 * Shows the user center as a standalone activity. It builds a UserInfoViewController from this
 * activity and the activity's own AccountViewModel, then binds it to a callback. The controller
 * reaches the screen's views only through that callback, and each getter returns the matching view
 * from the current binding. The avatar getter returns null, so no avatar view is supplied. The
 * settings button opens SettingActivity. onCreate and onResume only call through to the base
 * class.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoCallback
import com.ralbenex.accountservices.logic.viewCtl.usercenter.UserInfoViewController
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.databinding.BgasActivityUseRcenterBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity

class UserCenterActivity : BaseVBActivity<BgasActivityUseRcenterBinding>()  {

    /**
     * Scoped to this activity, so it is a separate instance from an AccountViewModel held by any
     * other activity.
     */
    private val viewModel by viewModels<AccountViewModel>()

    override fun onInitViews() {

        val userInfoController = UserInfoViewController(this, viewModel)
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

            // The return type is nullable, and null here means no avatar view is handed to the
            // controller.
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
        startActivityByClass(SettingActivity::class.java)
    }

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }
}
