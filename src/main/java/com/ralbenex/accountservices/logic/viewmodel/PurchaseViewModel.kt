package com.ralbenex.accountservices.logic.viewmodel

import account.api.ProductApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbenex.accountservices.logic.Login
import com.ralbenex.accountservices.manager.AccountManager
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.ProxyResult
import com.ralbenex.accountservices.proxy.req.ProxyReq

/**
 * The membership page's products, from the account server, and the paid purchases made there.
 */
class PurchaseViewModel : ViewModel() {
    private val productList = MutableLiveData<List<ProductDataV2>?>()
    private val purchaseResult = MutableLiveData<ProxyResult>()

    fun getProductList(): LiveData<List<ProductDataV2>?> = productList

    fun getPurchaseResult() = purchaseResult

    /**
     * Products are for a signed-in user: without one, req's loginBack runs instead.
     */
    fun requestProducts(req: ProxyReq) {
        if (!Login.getInstance().isLogin()) {
            req.loginBack?.invoke()
            return
        }
        call({ AccountManager.get().api(ProductApi::class.java).fetchProducts() }) { ok, _, model ->
            if (ok) productList.value = model?.data.orEmpty()
        }
    }
}
