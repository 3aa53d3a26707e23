/*
 * Connects a membership purchase screen, given as a MemView, to the account and purchase view
 * models. init binds each view's click handler, observes the product list and the purchase result,
 * and reruns a user-info and product refresh every time the activity reaches RESUMED. Product
 * lists pass through the optional ProductInfoReq filter on Dispatchers.IO, then fill the adapter
 * on the main thread, and the selected item drives updateProductView. A purchase builds a
 * PurchaseReq on Dispatchers.Default, may suspend on a ChooseDialog to get the pay method, and
 * hands the request to PayHelper on the main thread. memView stays null until init, so
 * updateProductView does nothing before then.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.StringRes
import com.ralbenex.accountservices.logic.awaitLogin
import com.ralbenex.accountservices.logic.viewCtl.mem.dialog.ChooseDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.logic.viewmodel.PurchaseViewModel
import com.ralbenex.accountservices.logic.web.servicesdesc.MbServiceDescAct
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.ProxyResult
import com.ralbenex.accountservices.proxy.req.ProxyReq
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.analytics.buriedpoint.BuriedPointTracker
import com.ralbenex.commonbase.base.act.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import click.FastClick
import htmltext.parseHtml
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import payment.PayHelper

/**
 * Starts receiving lifecycle callbacks only once init registers it; its one override, onDestroy,
 * just calls the default.
 */
class MemViewController(
    val activity: BaseActivity,
    private val productAdapter: BaseProductAdapter,
    private val accountViewModel: AccountViewModel,
    private val purchaseViewModel: PurchaseViewModel
) : DefaultLifecycleObserver {

    private val tag = "MemViewController"

    /**
     * Lazy, so the activity's scope is read on first use; coroutines launched here end when that
     * lifecycle is destroyed.
     */
    val lifecycleScope: LifecycleCoroutineScope by lazy { activity.lifecycleScope }
    private var memView: MemView? = null
    /**
     * Optional filter and updater for products; while null, lists are shown unfiltered and refresh
     * skips the update step.
     */
    private var productInfoReq: ProductInfoReq? = null
    private var buriedPointTracker: BuriedPointTracker? = null

    private var onBackCheck: (() -> Boolean)? = null

    /**
     * Records which path closed the screen: the button handler sets BtnBack and the login callback
     * sets LoginBack just before finish; otherwise it keeps this initial value.
     */
    var backFrom: String = "SideslipBack"

    var onProxyResult: (ProxyResult) -> Unit = {}

    /**
     * Read once at construction; it decides restore versus service-description visibility, whether
     * the agree checkbox is required, and whether a purchase result finishes the activity.
     */
    private val isGoogle = AccountConfig.getInstance().IAccountInfo().isGoogle()


    /**
     * Built on first use and shared by refresh, the purchase callback and the tip text in init.
     * With the login dialog turned off, the login callback shows a toast, awaits a login through
     * the activity result registry, and any result other than 888 records LoginBack and finishes
     * the activity.
     */
    val defaultReq: ProxyReq by lazy {
        ProxyReq.getNew().setShowLoginDialog(false).setLoginBack {
            try {
                activity.showToastRes(StringRes.loginTip)
                activity.lifecycleScope.launch {
                    val registry = activity.activityResultRegistry
                    val loginResult = activity.awaitLogin(activity, registry)

                    if (loginResult != 888) {
                        backFrom = "LoginBack"
                        Logger.debug("activity.finish() LoginBack")
                        activity.finish()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.apply {
            // loginSuccessType comes from the request as ProxyReq.getNew() built it; for type 16,
            // each login-config getter that returns null leaves the request's own value in place.
            if (loginSuccessType == 64 || loginSuccessType == 2) {
                isShowLoginSupportTitle = true
            } else if (loginSuccessType == 16) {
                if (AccountConfig.getInstance().getLoginConfig().getNoRedundancyMemLoginSuccess()) {

                    AccountConfig.getInstance().getLoginConfig().let {
                        it.getLoginSuccessMemLogo()?.let { loginSuccessMemLogoResId = it }
                        it.getLoginSuccessMemTitle()?.let { loginSuccessInputBoxTitleString = it }
                        it.getLoginSuccessMemSubTitle()?.let { loginSuccessInputBoxSubTitleString = it }
                    }
                }
            }

        }.apply {
            // Set in a separate apply after the type checks, so every loginSuccessType takes this
            // flag from the login config.
            isAlwaysLoginSuccess =
                AccountConfig.getInstance().getLoginConfig().getLoginSuccess()
        }
    }

    /**
     * Created on first use; showChooseDialog touches it only inside Dispatchers.Main, so it is
     * built on the main thread.
     */
    val chooseDialog by lazy {
        ChooseDialog(activity)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun init(memView: MemView) {

        // Registering here is what connects this controller to the activity's lifecycle callbacks.
        activity.lifecycle.addObserver(this)
        AccountConfig.getInstance().getLoginConfig().bindActivity(activity)

        // Result 1 stays unless onBackClick replaces it with 2 before finishing.
        activity.setResult(1)
        this.memView = memView

        // A layout manager supplied by the MemView takes precedence; otherwise the products scroll
        // horizontally.
        memView.getRecyclerView().layoutManager = memView.getLayoutManager() ?: LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )
        memView.getRecyclerView().adapter = productAdapter


        // The position argument is not used; the handler reads the adapter's current selection
        // instead.
        productAdapter.setOnItemClickListener { adapter, view, position ->
            onProductItemClick(adapter, view, position)

        }

        memView.getPurchaseView().setOnClickListener {
            onPurchaseClick(memView, it)
        }

        // When IRemoteConfig() returns null the back button is always shown; otherwise the remote
        // flag decides.
        AccountConfig.getInstance().IRemoteConfig()?.apply {
            memView.getBackView().visibility = if (getMemBackBtnVisible()) View.VISIBLE else View.GONE
        } ?: run {
            memView.getBackView().visibility = View.VISIBLE
        }

        memView.getBackView().setOnClickListener { onBackClick(it) }

        memView.getAgreeView().setOnClickListener { onAgreeCheckClick(memView, it) }

        memView.getAgreementView().text = activity.getString(StringRes.mem_agreement).parseHtml()
        memView.getAgreementView().setOnClickListener { onAgreementClick(it) }

        // Service description is shown only off Google, and the restore view only on Google, so at
        // most one of them is visible.
        memView.getServiceDescView().visibility = if (isGoogle) View.GONE else View.VISIBLE
        memView.getServiceDescView().text = activity.getString(StringRes.mem_service_desc).parseHtml()
        memView.getServiceDescView().setOnClickListener { onServiceDescClick(it) }

        // The underlined text applies only when the restore view is a TextView, while visibility
        // and the click handler apply to any View.
        memView.getRestoreVipView()?.apply {
            if (this is TextView) {
                // API 24 and above use the flag overload; older versions fall back to the
                // single-argument form.
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        "<u>" + activity.getString(StringRes.mem_restore_vip) + "</u>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml("<u>" + activity.getString(StringRes.mem_restore_vip) + "</u>")
                }
            }
            visibility = if (isGoogle) View.VISIBLE else View.GONE
            setOnClickListener { onRestoreClick(it) }
        }

        // Null emissions are skipped; filtering runs on IO and the adapter is updated back on
        // Main.
        purchaseViewModel.getProductList()
            .observe(activity) { productInfos ->
                productInfos?.let {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        val productList = productInfoReq?.filterProducts(productInfos.toMutableList())
                            ?: productInfos.toMutableList()
                        withContext(Dispatchers.Main) {
                            productAdapter.setList(productList)
                            // The emptiness check uses the unfiltered productInfos; with items and
                            // no selection (-1), the first item becomes selected.
                            if (productInfos.isNotEmpty()) {
                                if (productAdapter.isSelectedPosition(-1)) {
                                    productAdapter.setSelectedPosition(0)
                                }
                            }
                            updateProductView(productAdapter.getSelectedItem() as ProductDataV2?)
                        }
                    }
                }
            }

        // The emitted value is ignored: on Google any purchase result closes the screen, elsewhere
        // the screen stays open.
        purchaseViewModel.getPurchaseResult().observe(activity) {
            if (isGoogle) {
                Logger.debug("activity.finish() isGoogle")
                activity.finish()
            }
        }

        // Only types 32, 4, 16 and 64 show a tip; other types leave the tip view untouched, and
        // updateProductView later sets its visibility from isSub.
        defaultReq.apply {
            if (loginSuccessType == 32) {
                memView.getTipView().apply {
                    visibility = View.VISIBLE
                    setText(StringRes.mem_login_tip_32)
                }
            } else if (loginSuccessType == 4) {
                memView.getTipView().apply {
                    visibility = View.VISIBLE
                    setText(StringRes.mem_login_tip_4)
                }
            } else if (loginSuccessType == 16) {
                memView.getTipView().apply {
                    visibility = View.VISIBLE
                    setText(StringRes.mem_login_tip_16)
                }
            } else if (loginSuccessType == 64) {
                memView.getTipView().apply {
                    visibility = View.VISIBLE
                    setText(StringRes.mem_login_tip_64)
                }
            }
        }


        // repeatOnLifecycle cancels this block when the activity leaves RESUMED and starts it
        // again on each return, so every resume refreshes user info and products.
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                accountViewModel.refreshUserInfo { _, _ ->
                }
                refresh()
            }

        }


    }


    /**
     * Updates productInfoReq from defaultReq first, then requests products; the result reaches the
     * getProductList observer set up in init.
     */
    fun refresh() {
        productInfoReq?.update(defaultReq)

        purchaseViewModel.requestProducts(defaultReq)

    }


    /**
     * Suspends until the dialog closes, which yields 0, or a pay method is chosen; a
     * CompletableDeferred keeps only its first completion, so later callbacks have no effect.
     */
    suspend fun showChooseDialog(productData: ProductDataV2): Int {

        val deferred = CompletableDeferred<Int>()

        withContext(Dispatchers.Main) {
            chooseDialog.apply {
                setProductData(productData)
                show()
                setOnClose { deferred.complete(0) }
                setOnChoose { productType ->
                    deferred.complete(productType)
                }
            }
        }

        return deferred.await()
    }


    /**
     * Applied to each list as it arrives, so it must be set before the first list to filter that
     * list.
     */
    fun setProductInfoReq(productInfoReqUpdate: ProductInfoReq) {
        productInfoReq = productInfoReqUpdate
    }

    /**
     * An onBackCheck that returns true keeps the screen open; when it is null or returns false,
     * the result becomes 2 and the activity finishes. FastClick drops rapid repeat taps.
     */
    private fun onBackClick(view: View) {
        if (FastClick.isFastClick()) return
        val backCheck = onBackCheck
        if (backCheck == null || backCheck().not()) {
            activity.setResult(2)
            backFrom = "BtnBack"
            Logger.debug("CheckFastClick!!")
            activity.finish()
        }
    }

    /**
     * updateProductView clears this checkbox on every product change, so each selection needs its
     * own tap.
     */
    private fun onAgreeCheckClick(memView: MemView, view: View) {
        memView.getAgreeCheckBox().apply {
            isChecked = !isChecked
        }

    }

    private fun onProductItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val select = productAdapter.getSelectedItem() as ProductDataV2?
        updateProductView(select)
    }

    /**
     * Without a selection nothing happens; subscriptions outside Google need the agree box
     * checked, and every other case purchases at once.
     */
    private fun onPurchaseClick(memView: MemView, view: View) {
        if (FastClick.isFastClick()) return
        val productData = productAdapter.getSelectedItem() as ProductDataV2? ?: return
        if (productData.isSub && memView.getAgreeCheckBox().isChecked.not() && isGoogle.not()) {
            activity.showToastRes(StringRes.mem_agree_tip)

        } else {
            purchase(productData)
        }

    }

    /**
     * Success shows a fixed resource toast, while failure shows the message returned by
     * restorePurchase.
     */
    private fun onRestoreClick(view: View) {
        if (FastClick.isFastClick()) return
        lifecycleScope.launch {
            val restoreResult = AccountManager.getInstance().restorePurchase()
            if (restoreResult.ifSuccess) {
                activity.showToastRes(StringRes.mem_restore_success)
            } else {
                Logger.debug("getRestoreVipView: ${restoreResult.message}")
                activity.showToast(restoreResult.message)
            }
        }
    }

    private fun onServiceDescClick(view: View) {
        if (FastClick.isFastClick()) return
        activity.startActivityByClass(MbServiceDescAct::class.java)

    }

    private fun onAgreementClick(view: View) {
        if (FastClick.isFastClick()) return
        // When no agreement handler is configured the tap does nothing.
        AccountConfig.getInstance().getAgreementHandler()?.invoke(activity)
    }

    /**
     * The request is built on Default because it can suspend on the choose dialog; a null request
     * (dialog closed) ends the purchase silently. Outside Google, the PayHelper callback updates
     * productInfoReq from defaultReq.
     */
    fun purchase(productData: ProductDataV2) {
        lifecycleScope.launch {
            val purchaseReq = withContext(Dispatchers.Default) {
                getPurchaseReq(productData)
            } ?: return@launch
            Logger.info(
                "req.setPayMethod: ",
                purchaseReq.payMethod.toString(),
                purchaseReq.purchaseClass.toString(),
                purchaseReq.productName,
            )

            withContext(Dispatchers.Main) {
                PayHelper.purchase(activity, purchaseReq) {
                    if (isGoogle.not()) {
                        productInfoReq?.update(defaultReq)
                    }
                }
            }

        }

    }


    private suspend fun getPurchaseReq(productData: ProductDataV2): PurchaseReq? {

        val accountConfig = AccountConfig.getInstance().IAccountInfo()

        val purchaseReq = PurchaseReq().apply {
            setShowLoadDialog(true)
            setShowToast(true)
            setProductDataV2(productData)
            productData.pid?.let { setProductId(it.toInt().toString()) }
            productName = productData.subject + "-" + productData.title + "}"
            productPrice = productData.price
        }

        // Maps product codes to priceType, for example 1201 to 1 and 1101 to 2; 1001, 1002 and any
        // unknown code give 0.
        val productType = when (productData.productType) {
            1001, 1002 -> 0
            1201 -> 1
            1101 -> 2
            else -> 0
        }

        purchaseReq.priceType = productType

        productData.payType?.let {
            purchaseReq.payType = it.toInt()
        }


        when {
            accountConfig.isGoogle() -> purchaseReq.payMethod = 9
            accountConfig.supportPayMethod7() -> purchaseReq.payMethod = 7
            accountConfig.supportPayMethod3() -> purchaseReq.payMethod = 3
            productData.payType == 12 -> purchaseReq.payMethod = 8

            accountConfig.supportPayMethod1() && accountConfig.supportPayMethod2() -> {
                val payMethod = showChooseDialog(productData)

                // The chosen value is used directly as the pay method, and 0 (dialog closed)
                // cancels the purchase.
                if (payMethod == 0) {
                    Logger.warn("no choose method")
                    return null
                } else {
                    purchaseReq.payMethod = payMethod
                }
            }

            accountConfig.supportPayMethod4() -> purchaseReq.payMethod = 4
            accountConfig.supportPayMethod5() -> purchaseReq.payMethod = 5
            accountConfig.supportPayMethod1() -> purchaseReq.payMethod = 1
            accountConfig.supportPayMethod2() -> purchaseReq.payMethod = 2
        }

        return purchaseReq
    }


    fun updateProductView(productData: ProductDataV2?) {
        // Null or empty products leave the current view unchanged.
        if (productData == null) return
        if (productData.isEmpty()) return

        memView?.apply {
            val discountData = productData.discount

            // Button text order: a non-blank discount buttonDesc when isHasDiscount is set,
            // otherwise the default buy or subscribe string if the product's own desc is blank,
            // otherwise that desc parsed as HTML.
            val buttonDesc = if (productData.isHasDiscount && discountData != null && !discountData.buttonDesc.isNullOrBlank()) {
                discountData.buttonDesc?.parseHtml()
            } else if (productData.getButtonDesc().isNullOrBlank()) {
                activity.getString(if (productData.isSub.not()) StringRes.mem_buy_now else StringRes.mem_subscribe_now)
            } else productData.getButtonDesc()?.parseHtml()

            getPurchaseView().text = buttonDesc
            getAgreeView().apply {
                // The same condition onPurchaseClick uses to require the agree box.
                isVisible = (productData.isSub && isGoogle.not())
            }
            getTipView().apply {
                isVisible = productData.isSub
            }
            getAgreeCheckBox().isChecked = false

            // The discount description wins only when isHasDiscount is set and the text is
            // non-empty; otherwise the product's desc is shown.
            val discountDesc = if (discountData?.discountDesc != null &&
                productData.isHasDiscount &&
                discountData.discountDesc!!.isNotEmpty()
            ) discountData.discountDesc else productData.desc

            getDescView().text = discountDesc

        }

    }
}
