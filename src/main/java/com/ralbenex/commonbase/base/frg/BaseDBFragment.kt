/*
 * Inflates getLayoutId's layout with data binding, ties it to the view lifecycle and calls
 * initView once the view exists. The binding lives only between onCreateView and onDestroyView,
 * and obtainBinding hands it out typed.
 */
package com.ralbenex.commonbase.base.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A fragment whose layout (getLayoutId) is bound with data binding.
 */
abstract class BaseDBFragment<DB : ViewDataBinding> : BaseFragment() {

    private var dataBinding: DB? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    /**
     * Whether the host shows its header above this fragment.
     */
    open fun shouldShowTitle(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> obtainBinding(): T? = dataBinding as? T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is not attached, because the fragment manager adds the returned root to the
        // container.
        dataBinding = DataBindingUtil.inflate<DB>(inflater, getLayoutId(), container, false)?.also {
            // Uses the view's lifecycle, so LiveData in the layout stops updating once the view is
            // destroyed, even while the fragment lives on.
            it.lifecycleOwner = viewLifecycleOwner
        }
        return dataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding removes the binding's listeners, and clearing the field keeps the old views
        // from being reached after destruction.
        dataBinding?.unbind()
        dataBinding = null
    }
}
