/*
 * Builds the membership page. Each screen gives a binding, its views through MemView and its
 * product adapter. On init, MemViewController gets this screen, its adapter and two view models.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.logic.viewmodel.PurchaseViewModel
import com.ralbenex.commonbase.base.act.BaseVBActivity

/**
 * The membership page: MemViewController runs the products, purchase, agreement and restore on
 * the views the screen supplies.
 */
abstract class BaseMemActivity<VB : ViewBinding> : BaseVBActivity<VB>(), MemView {

    /**
     * Both view models are scoped to this activity.
     */
    private val accountViewModel by viewModels<AccountViewModel>()
    private val purchaseViewModel by viewModels<PurchaseViewModel>()

    abstract fun createAdapter(): BaseProductAdapter

    /**
     * Casts the binding to whatever type the caller asks for, unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> viewBinding() = binding as T

    override fun onInitViews() {
        // This is called once per onInitViews; initData runs after the controller's init.
        MemViewController(this, createAdapter(), accountViewModel, purchaseViewModel).init(this)
        initData()
    }

    open fun initData() {}
}
