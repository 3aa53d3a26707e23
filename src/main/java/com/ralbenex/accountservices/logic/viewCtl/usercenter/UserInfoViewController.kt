/*
 * Runs the user centre's header. bind watches the account's user info and member state, so any
 * change redraws the whole header. On every tap of the sign-in area, it opens the sign-in screen
 * through a new one-shot registration, and refreshes when that screen returns. refresh draws the
 * cached values first. If the user is signed in, it then asks for fresh user info, followed by
 * fresh account data.
 */
package com.ralbenex.accountservices.logic.viewCtl.usercenter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.logic.Login
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.startMemPage
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.manager.AccountManager

/**
 * The views of the user centre's header.
 */
interface UserInfoCallback {
    fun memTipView(): TextView
    fun userNameView(): TextView
    fun openMemButton(): TextView
    fun memLevelView(): TextView
    /**
     * This is nullable; show never sets the avatar.
     */
    fun avatarView(): ImageView?
    fun userTipView(): TextView
    fun userBgView(): View
    fun loginLayout(): ConstraintLayout
}

/**
 * Fills the user centre's header: a signed-out user gets the sign-in entry; a signed-in one the
 * name, phone and membership the server tells, read again after each sign-in.
 */
class UserInfoViewController(private val activity: FragmentActivity, private val viewModel: AccountViewModel) {

    fun bind(views: UserInfoCallback) {
        val manager = AccountManager.get()
        // Both LiveData are observed with the activity as owner, so updates stop with it.
        manager.userInfo.observe(activity) { show(views) }
        manager.memberState.observe(activity) { show(views) }
        views.loginLayout().setOnClickListener {
            // The screen's result code isn't checked: the header refreshes whatever the outcome.
            Login.getInstance().registerForLoginResult(activity, activity, activity.activityResultRegistry) { refresh(views) }
        }
        views.openMemButton().setOnClickListener { activity.startMemPage() }
        refresh(views)
    }

    private fun refresh(views: UserInfoCallback) {
        show(views)
        if (Login.getInstance().isLogin()) {
            // Asks for account data only inside the user-info callback, so the two requests run in
            // that order.
            viewModel.refreshUserInfo { _, _ -> viewModel.refreshAccountData {} }
        }
    }

    private fun show(views: UserInfoCallback) {
        val signedIn = Login.getInstance().isLogin()
        val user = AccountManager.get().userInfo.value
        // A null member state, or a null isVip, counts as not a member.
        val member = AccountManager.get().memberState.value?.isVip == true
        views.loginLayout().isVisible = !signedIn
        // When signed in, a missing user or name shows as empty text; when signed out, this shows
        // the sign-in label.
        views.userNameView().text = if (signedIn) user?.userName.orEmpty() else activity.getString(R.string.bgas_login)
        views.userTipView().text = if (signedIn) user?.mobile.orEmpty() else ""
        views.memLevelView().setText(if (member) R.string.bgas_member else R.string.bgas_not_member)
        views.memTipView().setText(if (member) R.string.bgas_member_tip else R.string.bgas_not_member_tip)
        // The open-membership button shows only for non-members.
        views.openMemButton().isVisible = !member
        // Members get a gold background; everyone else gets grey.
        views.userBgView().setBackgroundColor(if (member) Color.parseColor("#FFF3D58A") else Color.parseColor("#FFE6E6E6"))
    }
}
