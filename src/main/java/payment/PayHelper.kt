package payment

import androidx.lifecycle.ViewModelProvider
import billing.BillingHost
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.accountservices.logic.viewmodel.PurchaseViewModel
import com.ralbenex.accountservices.proxy.ProxyResult
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.commonbase.base.act.BaseActivity

/**
 * Buys a product through the store's billing. A paid purchase makes the user a member on the
 * account server, so the membership is read again and the page told of it.
 */
object PayHelper {
    fun purchase(activity: BaseActivity, req: PurchaseReq, onDone: () -> Unit) {
        if (req.showLoadDialog) activity.showLoading()
        BillingHost.purchase(activity, req.productId, req.payMethod) { paid, message ->
            activity.hideLoading()
            if (req.showToast) activity.showToast(message)
            if (paid) {
                ViewModelProvider(activity)[AccountViewModel::class.java].refreshAccountData {
                    ViewModelProvider(activity)[PurchaseViewModel::class.java].getPurchaseResult().value =
                        ProxyResult(true, message)
                }
            }
            onDone()
        }
    }
}
