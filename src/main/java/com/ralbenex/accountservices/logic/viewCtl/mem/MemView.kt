/*
 * Lists the views that a membership screen must supply. The controller reads them through the
 * defaulted aliases at the bottom, each of which returns one of the required views.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * The membership page's views, as its screen supplies them and as MemViewController reads them.
 */
interface MemView {
    /**
     * A MaterialButton is a TextView, so the pay button also serves as getPurchaseView.
     */
    fun getPayButton(): MaterialButton
    fun getProductList(): RecyclerView
    fun getDescView(): TextView
    fun getBackButton(): ImageView
    fun getProtocolLayout(): LinearLayout
    fun getSubInstructionsView(): TextView
    fun getRestoreView(): TextView
    fun getProtocolCheckBox(): CheckBox
    fun getPaymentProtocolView(): TextView
    fun getServiceDescView(): TextView

    fun getRecyclerView() = getProductList()
    /**
     * This is null unless a screen supplies its own layout manager.
     */
    fun getLayoutManager(): RecyclerView.LayoutManager? = null
    fun getPurchaseView(): TextView = getPayButton()
    fun getBackView(): View = getBackButton()
    /**
     * The agreement area as a whole is the protocol layout.
     */
    fun getAgreeView(): View = getProtocolLayout()
    fun getAgreeCheckBox() = getProtocolCheckBox()
    fun getAgreementView() = getPaymentProtocolView()
    /**
     * This is nullable, so a screen can override it to have no restore view.
     */
    fun getRestoreVipView(): View? = getRestoreView()
    fun getTipView() = getSubInstructionsView()
}
