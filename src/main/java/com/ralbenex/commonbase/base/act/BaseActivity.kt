/*
 * Common activity base for layout, status bar styling, the loading dialog, toasts, fragments and
 * login events. Subclasses supply the layout through getLayoutId or an overridden initContentView.
 * They customise the status bar through the open hooks, which setupImmersionBar applies before
 * calling init. Loading and toast calls switch to the UI thread through runOnUiThread, so callers
 * on any thread may use them.
 */
package com.ralbenex.commonbase.base.act

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.accountservices.logic.viewCtl.login.LoginCallbacks
import com.ralbenex.commonbase.base.dialog.LoadDialog
import com.ralbenex.commonbase.base.dialog.LoadDialogHelper
import com.ralbenex.commonbase.base.frg.BaseFragment
import statusbar.StatusBarConfig
import ui.LoadingHost
import util.LoginObserver
import util.ToastUtil

/**
 * Base for all screens. onCreate sets the content view, the status bar and the login observers.
 * onInitViews is deferred to the first onResume.
 */
abstract class BaseActivity : AppCompatActivity(), LoadingHost {
    companion object

    /**
     * True between onResume and onPause. It is set before super.onResume, so resume callbacks
     * already see true.
     */
    protected var pageResumed = false
    /**
     * Gates dismissLoadingDialog. It is set when the dialog is first created and can also be
     * changed through setLoadDialogShowing.
     */
    private var loadDialogShowing = false
    val simpleName: String = javaClass.simpleName
    protected var pageTitle = ""

    open fun onInitViews() {}

    open fun initContentView() {
        // A layout id of 0 means this method sets no content view at all.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        }
    }

    open fun useImmersionBar(): Boolean = true

    open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    open fun isFitsSystemWindows(): Boolean {
        return false
    }

    abstract fun getLayoutId(): Int

    open fun getStatusBarColor(): Int {
        return android.R.color.white
    }

    /**
     * 获取loading框实例
     */
    override fun getLoadDialog(): LoadDialog {
        // The dialog is built on first access and reused for the life of the activity.
        return loadDialogLazy.value
    }

    private val loadDialogLazy = lazy {
        LoadDialog(this).apply {
            loadDialogShowing = true
        }
    }


    /**
     * 关闭loading框
     */
    private fun dismissLoadingDialog() {
        // Until the dialog has been created or the flag has been set, hideLoading does nothing.
        if (loadDialogShowing) {
            LoadDialogHelper.dismiss(this, getLoadDialog())
        }

    }
    private fun adjustPaddingForStatusBar(fitWindow: ViewGroup) {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = StatusBarConfig.getStatusBarHeight(this)

        // Pads only when the visible frame starts below the status bar. For example, a 24 px
        // status bar and a frame top of 80 px give a top padding of 80; equal values leave the
        // padding unchanged.
        if (rect.top > statusBarHeight) {
            // 可见区域顶部低于状态栏时，补上顶部内边距
            fitWindow.setPadding(
                fitWindow.paddingLeft,
                rect.top,
                fitWindow.paddingRight,
                fitWindow.paddingBottom
            )
        }
    }

    private fun showLoadingOnUiThread(isShowMask: Boolean, delay: Long) {
        LoadDialogHelper.show(this, getLoadDialog(), isShowMask, delay)
    }

    open fun showToast(msg: String) {
        runOnUiThread {
            showToastOnUiThread(msg)
        }
    }

    /**
     * 显示loading,以及是否含有遮罩
     */
    override fun showLoading(isShowMask: Boolean, delayTime: Long) {
        runOnUiThread {
            showLoadingOnUiThread(isShowMask, delayTime)
        }
    }

    /**
     * 隐藏loading
     */
    open fun hideLoading() {
        runOnUiThread {
            dismissLoadingDialog()
        }
    }

    /**
     * Base settings are applied first and onImmersionBarReady is called last, so subclass changes
     * made there override them.
     */
    open fun configureImmersionBar(immersionBar: StatusBarConfig) {
        immersionBar.apply {
            fitsSystemWindows(isFitsSystemWindows())
            // 状态栏背景颜色
            statusBarColor(getStatusBarColor())
            statusBarEnabled(true)
            // 应用状态栏字体颜色
            statusBarDarkFont(isStatusBarDarkFont())
        }

        // 允许子类进一步自定义
        onImmersionBarReady(immersionBar)

    }

    // 这个方法可以被子类重写，以实现更多自定义的配置
    open fun onImmersionBarReady(immersionBar: StatusBarConfig) {}


    /**
     * 是否在基类监听登录回调？
     * @return Boolean true:在基类监听
     */
    open fun isLoginObserved(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView()
        if (useImmersionBar()) setupImmersionBar()
        try {
            val fitWindow = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // Posted so the visible frame is measured after the first layout pass. Any exception
            // while finding the content view is ignored.
            fitWindow.post {
                adjustPaddingForStatusBar(fitWindow)
            }
        } catch (e: Exception) {
        }

        // 子类来选择是否监听登录状态
        if (isLoginObserved()) {
            // Login events and account events are both forwarded to LoginCallbacks.onEvent.
            LoginObserver.observeLogin(this) {
                LoginCallbacks.onEvent(it)
            }

            LoginObserver.observeAccount(this) {
                LoginCallbacks.onEvent(it)
            }
        }


    }

    fun setupImmersionBar() {
        val immersionBar = StatusBarConfig.with(this)
        configureImmersionBar(immersionBar)
        // init must come after configureImmersionBar so that the settings from the hooks take
        // effect.
        immersionBar.init()
    }




    override fun onPause() {
        super.onPause()
        pageResumed = false
    }

    override fun onResume() {
        pageResumed = true
        super.onResume()
        // onInitViews runs once, on the first resume. firstLoad is cleared after it, so
        // isFirstLoad is still true inside onInitViews.
        if (firstLoad) {
            onInitViews()
        }
        firstLoad = false
    }

    private fun showToastOnUiThread(msg: String) {
        ToastUtil.show(this, msg, 0)
    }

    fun addFragment(
        containerViewId: Int,
        fragment: BaseFragment,
        isAddToBackStack: Boolean = true
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(containerViewId, fragment)
        if (isAddToBackStack) {
            // The fragment's tag names the back-stack entry, so the entry can later be popped by
            // that name.
            transaction.addToBackStack(fragment.getFragmentTag())
        }
        // commitAllowingStateLoss lets the add go through even after the state has been saved, but
        // the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    private var firstLoad = true

    /**
     * 提供某些页面可能不需要每次都重新初始化UI的情况
     */
    fun isFirstLoad(): Boolean {
        return firstLoad
    }

    /**
     * 通过class页面跳转
     */

    fun startActivityByClass(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

    fun setLoadDialogShowing(isShowing: Boolean) {
        // Lets callers set or clear the flag that gates dismissLoadingDialog.
        this.loadDialogShowing = isShowing
    }

    open fun showToastRes(msgRes: Int) {
        runOnUiThread {
            showToastResOnUiThread(msgRes)

        }
    }

    private fun showToastResOnUiThread(msgRes: Int) {
        ToastUtil.showRes(this, msgRes, 0)
    }

}
