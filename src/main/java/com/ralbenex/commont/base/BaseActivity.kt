/*
 * Base activity that binds a data-binding layout in onCreate, defers subclass UI setup to the
 * first onResume, and offers single-slot wrappers over three activity-result launchers. Each
 * launcher is registered in onCreate and paired with a nullable callback field. A request stores
 * its callback and then launches; the result handler clears the field before invoking it.
 * onDestroy answers any callback still pending with null. Loading-dialog and toast requests can
 * come from any thread or from two event buses observed with this activity as owner, and are moved
 * to the main thread before reaching the dialog or ToastUtils.
 */
package com.ralbenex.commont.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.arch.core.util.Function
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralbenex.codeutils.ToastUtils
import com.ralbenex.commont.R
import com.ralbenex.commont.dialog.LoadDialog
import com.ralbenex.commont.dialog.LoadingDialogInterfaceWrapper
import com.ralbenex.commont.liveeventbus.LiveEventBusUtils
import com.ralbenex.commont.liveeventbus.MessageEvent
import com.ralbenex.commont.permissions.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity<DB : ViewDataBinding> : SupportActivity(), LoadingDialogInterfaceWrapper {

    private var _dataBinding: DB? = null

    /**
     * Valid from onCreate on; reading it earlier throws a NullPointerException that names the
     * concrete subclass.
     */
    val dataBinding: DB
        get() = _dataBinding ?: throw NullPointerException("${this::class.java.canonicalName} not bind view!")

    /**
     * Held only until the first onResume hands it to onInitUI, then cleared.
     */
    private var savedInstanceState: Bundle? = null

    private var isInitialized = false

    /**
     * The dialog is built on first access rather than while the activity object is constructed.
     */
    private val lazyLoadDialog = lazy { LoadDialog(this) }
    override val loadDialog: LoadDialog by lazyLoadDialog

    abstract fun getLayoutResId(): Int

    protected abstract fun onInitUI(savedInstanceState: Bundle?)

    private lateinit var getContentLauncher: ActivityResultLauncher<String>

    private var getContentCallback: Function<Uri, Unit>? = null

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    private var permissionCallback: Function<Boolean, Unit>? = null

    /**
     * One launcher serves any contract: launchForActivityResult swaps the concrete contract into
     * the wrapper's base for each launch.
     */
    private lateinit var contractWrapper: ActivityResultContractWrapper
    private lateinit var baseLauncher: ActivityResultLauncher<Any?>

    private var contractWrapperCallback: Function<Any?, Unit>? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is configured through the overridable onInit extension before the content
        // view is set.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.onInit()
        immersionBar.init()

        _dataBinding = DataBindingUtil.setContentView(this, getLayoutResId())

        this.savedInstanceState = savedInstanceState

        // Reset so that onInitUI runs at the next onResume of this instance.
        isInitialized = false

        // Result launchers must be registered before the activity is started, so all three are set
        // up here even if a screen never uses them.
        getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
            // The callback is dropped before delivery so each request gets exactly one answer and
            // the callback may start another. GetContent yields null when nothing is picked.
            val callback = getContentCallback
            getContentCallback = null
            callback?.apply(it)
        }

        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { status ->
            // Granted only when every requested permission was granted
            val callback = permissionCallback
            permissionCallback = null
            // For example, {A=true, B=false} folds to true && true && false = false. An empty map
            // folds to true, and a null map gives false.
            callback?.apply(
                status?.entries?.fold(true) { acc, entry ->
                    acc && entry.value
                } ?: false
            )
        }

        contractWrapper = ActivityResultContractWrapper()
        baseLauncher = registerForActivityResult(contractWrapper) {
            // The contract and the pending callback are cleared before the callback runs, so it
            // may make another launch.
            contractWrapper.base = null
            val callback = contractWrapperCallback
            contractWrapperCallback = null
            callback?.apply(it)
        }

        LiveEventBusUtils.loadEventBus.observe(this, ::loadObserver)
        LiveEventBusUtils.toastEventBus.observe(this, ::toastObserver)
    }

    /**
     * A Boolean shows or hides the default dialog. A MessageEvent asks for a mask when what > 0,
     * and obj picks the label: what=1 with a string resource id shows that label masked, while
     * what=0 with a null obj shows the plain default. An obj of any other type shows nothing.
     */
    private fun loadObserver(message: Any?) {
        when (message) {
            is Boolean -> {
                if (message) showLoad() else hideLoad()
            }

            is MessageEvent -> {
                val isShowMask = message.what > 0
                message.obj ?: let { showLoad(isShowMask) }
                message.obj?.let {
                    when (it) {
                        is Int -> showLoad(it, isShowMask)
                        is String -> showLoad(it, isShowMask)
                        else -> { }
                    }
                }
                message.recycle()
            }
        }
    }

    /**
     * what is passed straight through as the Toast duration. obj must be a string resource id or a
     * String; any other value shows nothing, but the event is still recycled.
     */
    private fun toastObserver(message: MessageEvent?) {
        message ?: return
        message.obj?.let {
            when (it) {
                is Int -> showToast(it, message.what)
                is String -> showToast(it, message.what)
                else -> { }
            }
        }
        message.recycle()
    }

    /**
     * On the main thread the toast is shown directly; from any other thread it is posted through
     * runOnUiThread.
     */
    fun showToast(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT) {
        if (isMainThread()) ToastUtils.showToast(this, stringRes, duration)
        else runOnUiThread {
            ToastUtils.showToast(this, stringRes, duration)
        }
    }

    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        if (isMainThread()) ToastUtils.showToast(this, message, duration)
        else runOnUiThread {
            ToastUtils.showToast(this, message, duration)
        }
    }

    private fun <O> resultCallback(result: O, callback: Function<*, Unit>?) {
        (callback as? Function<O, Unit>)?.apply(result)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // The flag limits onInitUI to one call per instance, at the first onResume after onCreate;
        // later resumes skip it.
        if (!isInitialized) {
            this.onInitUI(this.savedInstanceState)
            this.savedInstanceState = null
            isInitialized = true
        }
    }

    /**
     * Compares loopers: true only on the thread that owns the main Looper. A thread without a
     * Looper gets null and yields false.
     */
    open fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    /**
     * A second call before the first result arrives replaces the stored callback, so only the
     * latest caller is answered.
     */
    fun getContent(type: String, callback: Function<Uri, Unit>) {
        getContentCallback = callback
        getContentLauncher.launch(type)
    }

    fun requestMultiplePermissions(permissions: Array<String>, callback: Function<Boolean, Unit>) {
        // If every permission is already held, the callback runs synchronously with true and no
        // system dialog appears. Otherwise the stored callback is answered later by the
        // permissionLauncher handler; a newer request overwrites it.
        if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            callback.apply(true)
        } else {
            permissionCallback = callback
            permissionLauncher.launch(permissions)
        }
    }

    /**
     * Returns false and answers the new callback with null at once while an earlier launch is
     * still pending. For example, two quick calls give true for the first and false for the
     * second, until the first result arrives.
     */
    fun <I, O> launchForActivityResult(
        input: I,
        contract: ActivityResultContract<I, O>,
        callback: Function<O, Unit>
    ): Boolean {
        // Only one launch can be pending at a time
        if (contractWrapperCallback != null) {
            callback.apply(null)
            return false
        }
        contractWrapper.base = contract
        // The cast erases O. The value later handed to the callback is whatever
        // contract.parseResult returned.
        contractWrapperCallback = callback as Function<Any?, Unit>
        baseLauncher.launch(input)
        return true
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Pending callers are answered with null so they are not left waiting after the activity
        // is gone. Any exception thrown by those callbacks is caught and ignored.
        try {
            getContentCallback?.apply(null)
            getContentCallback = null
            permissionCallback?.apply(null)
            permissionCallback = null
            contractWrapper.base = null
            contractWrapperCallback?.apply(null)
            contractWrapperCallback = null
        } catch (exception: Exception) {
        }
    }

    /**
     * These overrides only move the call to the UI thread. The dialog behaviour itself comes from
     * the inherited LoadingDialogInterfaceWrapper implementation.
     */
    override fun showLoad() {
        if (isMainThread()) super.showLoad()
        else runOnUiThread {
            super.showLoad()
        }
    }

    override fun showLoad(tag: String?, isShowMask: Boolean) {
        if (isMainThread()) super.showLoad(tag, isShowMask)
        else runOnUiThread {
            super.showLoad(tag, isShowMask)
        }
    }

    override fun showLoad(tagRes: Int?, isShowMask: Boolean) {
        if (isMainThread()) super.showLoad(tagRes, isShowMask)
        else runOnUiThread {
            super.showLoad(tagRes, isShowMask)
        }
    }

    override fun showLoad(isShowMask: Boolean) {
        if (isMainThread()) super.showLoad(isShowMask)
        else runOnUiThread {
            super.showLoad(isShowMask)
        }
    }

    override fun hideLoad() {
        if (isMainThread()) super.hideLoad()
        else runOnUiThread {
            super.hideLoad()
        }
    }

    /**
     * Type-erased contract that forwards to whatever contract is stored in base. parseResult
     * yields null when base is empty, for example when a result reaches a recreated activity whose
     * wrapper has no contract set.
     */
    class ActivityResultContractWrapper(
        var base: ActivityResultContract<*, *>? = null,
    ) : ActivityResultContract<Any?, Any?>() {

        override fun parseResult(resultCode: Int, intent: Intent?): Any? {
            return base?.parseResult(resultCode, intent)
        }

        inline fun <reified I> createIntentReified(context: Context, input: I): Intent {
            // The cast lets the erased input be passed on. The input type is not checked here, so
            // it must match the contract set by launchForActivityResult.
            return (base as ActivityResultContract<I, *>).createIntent(context, input)
        }

        override fun createIntent(context: Context, input: Any?): Intent {
            return createIntentReified(context, input)
        }
    }

    /**
     * Subclasses override this to change the colour that onInit applies to the status bar.
     */
    protected open val statusBarColorRes: Int
        get() = R.color.white

    /**
     * Called in onCreate before setContentView. The defaults give a white bar with dark icons and
     * keep content out from under the bar.
     */
    protected open fun ImmersionBar.onInit() {
        statusBarColor(statusBarColorRes)
        statusBarDarkFont(true)
        fitsSystemWindows(true)
    }

    companion object {
        /**
         * Shared by every activity in the process, so the click throttle is global rather than per
         * screen.
         */
        private var lastClickTime: Long = 0
        private const val MIN_DELAY_TIME = 500 // 两次点击间隔不能少于500ms

        /**
         * 防重复点击
         */
        @JvmStatic
        fun isFastClick(): Boolean {
            // Returns true when called within 500 ms of the previous call. For example, calls at
            // 1000 and 1300 ms return false and then true. Every call, throttled or not, restarts
            // the window.
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
                flag = false
            }
            lastClickTime = currentClickTime
            return flag
        }
    }
}
