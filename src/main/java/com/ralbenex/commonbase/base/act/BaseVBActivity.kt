/*
 * Activity base whose content view is the root of a ViewBinding inflated by BindingInflater, so it
 * needs no layout id.
 */
package com.ralbenex.commonbase.base.act

import androidx.viewbinding.ViewBinding
import util.BindingInflater

/**

 * 业务中采用ViewBinding的页面

 */

abstract class BaseVBActivity<DB : ViewBinding> : BaseActivity() {

    lateinit var binding: DB

    override fun initContentView() {
        binding = BindingInflater.inflate(this, getLayoutInflater())
        setContentView(binding.getRoot())

    }

    /**
     * Returns 0 because the view comes from the binding instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }


}
