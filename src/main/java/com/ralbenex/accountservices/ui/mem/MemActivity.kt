/*
 * Implements a membership purchase screen by handing its base class the views from its data
 * binding, while the base class holds the behaviour. Each getter fetches the binding again through
 * viewBinding and returns one child view. The product list adapter is built here, seeded with
 * placeholder entries. The layout id comes from ColorRes.memPage.
 */
package com.ralbenex.accountservices.ui.mem

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseMemActivity
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseProductAdapter
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.ui.ColorRes
import com.ralbenex.accountservices.ui.databinding.BgasActivityMemBinding
import com.ralbenex.accountservices.ui.mem.adapter.ProductAdapter
import com.google.android.material.button.MaterialButton

class MemActivity : BaseMemActivity<BgasActivityMemBinding>() {
    override fun getLayoutId(): Int {
        return ColorRes.memPage
    }

    /**
     * Only delegates to the base class; initData below does the same.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getPayButton(): MaterialButton {
        // Each getter calls viewBinding on every use rather than caching the result in a field.
        return this.viewBinding<BgasActivityMemBinding>().bgasBtnPay
    }

    override fun getProductList(): RecyclerView {
        return this.viewBinding<BgasActivityMemBinding>().bgasRvProduct
    }

    override fun getDescView(): TextView {
        return this.viewBinding<BgasActivityMemBinding>().bgasTvDesc
    }

    override fun getBackButton(): ImageView {
        return this.viewBinding<BgasActivityMemBinding>().bgasBtnBack
    }

    override fun getProtocolLayout(): LinearLayout {
        return this.viewBinding<BgasActivityMemBinding>().bgasLlCheckProtocol
    }

    override fun getSubInstructionsView(): TextView {
        return this.viewBinding<BgasActivityMemBinding>().bgasTvSubInstructions
    }

    override fun getRestoreView(): TextView {
        return this.viewBinding<BgasActivityMemBinding>().bgasTvRestoreMem
    }

    override fun getProtocolCheckBox(): CheckBox {
        return this.viewBinding<BgasActivityMemBinding>().cbProtocol
    }

    override fun getPaymentProtocolView(): TextView {
        return this.viewBinding<BgasActivityMemBinding>().bgasTvPaymentProtocol
    }

    override fun getServiceDescView(): TextView {
        return this.viewBinding<BgasActivityMemBinding>().bgasTvMemServiceDesc
    }

    /**
     * Builds a ProductAdapter over a mutable list of default-constructed ProductDataV2 entries,
     * with this activity passed as its first argument.
     */
    override fun createAdapter(): BaseProductAdapter {
        var data = mutableListOf<ProductDataV2>()
        // The range 0 until 4 gives i = 0, 1, 2, 3, so the list starts with four entries.
        for (i in 0 until 4)
            data.add(ProductDataV2())
        return ProductAdapter(this, data)
    }

    override fun initData() {
        super.initData()
    }
}
