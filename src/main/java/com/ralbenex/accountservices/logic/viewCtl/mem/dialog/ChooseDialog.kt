/*
 * Asks which of two pay methods to use for one product. onChoose receives 1 or 2, and then the
 * dialog closes. Cancelling through the cancel button or the back button calls onClose.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.commonbase.base.act.BaseActivity

/**
 * Asks how to pay for a product: pay method 1 or 2; closing chooses none.
 */
class ChooseDialog(activity: BaseActivity) : AppCompatDialog(activity) {

    /**
     * May be set before the dialog is shown; onCreate puts its title on screen.
     */
    private var productData: ProductDataV2? = null
    private var onClose: () -> Unit = {}
    private var onChoose: (Int) -> Unit = {}

    fun setProductData(product: ProductDataV2) {
        productData = product
        // Once showing, the content text is updated right away; before that, onCreate shows it.
        if (isShowing) findViewById<TextView>(R.id.tv_content)?.text = product.title
    }

    fun setOnClose(close: () -> Unit) {
        onClose = close
    }

    fun setOnChoose(choose: (Int) -> Unit) {
        onChoose = choose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bgas_dialog_choose)
        findViewById<TextView>(R.id.tv_content)?.text = productData?.title
        // Only cancelling calls onClose. The dismiss after a choice fires no cancel listener, so a
        // choice never calls onClose.
        setOnCancelListener { onClose() }
        // Routes the cancel button through cancel(), so it calls onClose as well.
        findViewById<View>(R.id.btn_cancel)?.setOnClickListener { cancel() }
        findViewById<View>(R.id.bgas_pay_method_1)?.setOnClickListener { choose(1) }
        findViewById<View>(R.id.bgas_pay_method_2)?.setOnClickListener { choose(2) }
    }

    private fun choose(payMethod: Int) {
        // onChoose runs before the dialog is dismissed.
        onChoose(payMethod)
        dismiss()
    }
}
