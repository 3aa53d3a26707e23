/*
 * Base fragment that inflates its data-binding layout, defers subclass UI setup to the
 * Fragmentation lazy-init callback, and delegates dialogs, toasts and content picking to its host.
 * loadDialog, getContent and showToast all go through baseActivity. They do nothing when the host
 * is not a BaseActivity or the fragment has no activity. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ralbenex.commont.base

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralbenex.commont.dialog.LoadDialog
import com.ralbenex.commont.dialog.LoadingDialogInterfaceWrapper
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment<DB : ViewDataBinding> : SupportFragment(), LoadingDialogInterfaceWrapper {

    private var _dataBinding: DB? = null

    val dataBinding: DB
        get() = _dataBinding ?: throw NullPointerException("${this::class.java.canonicalName} not bind view!")

    /**
     * Returns the host activity's dialog, so the fragments and their activity share one dialog
     * instance.
     */
    override val loadDialog: LoadDialog?
        get() = baseActivity?.loadDialog

    abstract fun getLayoutResId(): Int

    protected abstract fun onInitUI(savedInstanceState: Bundle?)

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = getLayoutResId()
        // A layout id of 0 skips data binding and leaves dataBinding unset, so reading it then
        // throws.
        return if (layoutId != 0) {
            _dataBinding = DataBindingUtil.inflate<DB>(inflater, layoutId, container, false)
            _dataBinding?.root
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is unbound and dropped with the view, while the fragment instance itself may
        // live on, for example in the back stack.
        _dataBinding?.unbind()
        _dataBinding = null
    }

    @CallSuper
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        this.onInitUI(savedInstanceState)
    }

    fun getContent(type: String, callback: (Uri) -> Unit) {
        baseActivity?.getContent(type) {
            callback(it)
        }
    }

    open val baseActivity: BaseActivity<*>?
        get() = _mActivity as? BaseActivity<*>

    /**
     * Back presses always pop this fragment and report the event as consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        pop()
        return true
    }

    fun showToast(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT) {
        baseActivity?.showToast(stringRes, duration)
    }

    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        baseActivity?.showToast(message, duration)
    }
}
