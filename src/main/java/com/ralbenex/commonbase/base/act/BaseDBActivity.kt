/*
 * Activity base that installs its layout through DataBinding and exposes the generated binding.
 */
package com.ralbenex.commonbase.base.act

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**

 * 业务中采用DataBinding的页面

 */

abstract class BaseDBActivity<DB : ViewDataBinding> : BaseActivity() {

    open fun isDataBindingEnabled(): Boolean = true

    private var dataBinding: DB? = null



    override fun initContentView() {

        if (getLayoutId() != 0) {

            if (isDataBindingEnabled()) {

                dataBinding = DataBindingUtil.setContentView(this, getLayoutId())

            } else {

                super.initContentView()

            }

        }

    }



    /**
     * Throws when dataBinding is still null. That happens if the layout id is 0, if data binding
     * is disabled, or if this is read before onCreate.
     */
    val binding: DB get() {

        return dataBinding ?: throw NullPointerException("binding is null,Please check if openDataBind is true")

    }

}
