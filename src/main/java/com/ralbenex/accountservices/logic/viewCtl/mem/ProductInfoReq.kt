package com.ralbenex.accountservices.logic.viewCtl.mem

import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.req.ProxyReq

/**
 * A page's own say over its products: which of them it shows, and its changes to the request.
 */
interface ProductInfoReq {
    fun filterProducts(products: MutableList<ProductDataV2>): MutableList<ProductDataV2>

    fun update(req: ProxyReq)
}
