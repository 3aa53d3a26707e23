/*
 * Gives the product list adapter its context-bound look: colours from ColorRes, a 4 dp item
 * spacing converted to pixels, zero extra items and a selected index of -1. The list itself goes
 * to BaseProductAdapter.
 */
package com.ralbenex.accountservices.ui.mem.adapter

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.ralbenex.accountservices.logic.viewCtl.mem.BaseProductAdapter
import com.ralbenex.accountservices.ui.ColorRes
import utils.DensityUtils

class ProductAdapter(val ctx: Context, data: MutableList<Product>) : BaseProductAdapter(data = data) {

    override fun getDefaultTextColor(): Int {
        return ContextCompat.getColor(ctx, ColorRes.defaultTextColor)
    }

    override fun getTextColorStateList(): ColorStateList {
        // The !! throws a NullPointerException if the lookup returns null, so the method never
        // returns null.
        return ContextCompat.getColorStateList(ctx, ColorRes.textColorStateList)!!
    }
    override fun getExtraItemCount(): Int {
        return 0
    }

    override fun getSelectedIndex(): Int {
        return -1
    }

    override fun getItemSpacing(): Int {
        return DensityUtils.dp2px(4, ctx).toInt()
    }
}
