/*
 * A purchase request built by chaining: each set* method returns the same instance and is the only
 * writer of its field with a private setter; the other fields are assigned directly.
 */
package com.ralbenex.accountservices.proxy.req

import com.ralbenex.accountservices.moudle.v2.ProductDataV2

/**
 * A purchase: the product and its price, and how to pay (payMethod 9 is the store's billing).
 */
class PurchaseReq {
    var showLoadDialog = false
        private set
    var showToast = false
        private set
    var productData: ProductDataV2? = null
        private set
    var productId = ""
        private set
    var productName = ""
    var productPrice: String? = null
    var priceType = 0
    var payType = 0
    var payMethod = 0
    var purchaseClass: Class<*>? = null

    fun setShowLoadDialog(show: Boolean) = apply { showLoadDialog = show }

    fun setShowToast(show: Boolean) = apply { showToast = show }

    /**
     * Sets productData alone; productId, productName, productPrice and the type fields are not
     * filled from it.
     */
    fun setProductDataV2(product: ProductDataV2) = apply { productData = product }

    fun setProductId(id: String) = apply { productId = id }
}
