/*
 * Lists the products on the membership page and tracks which one is selected. Until the user taps
 * a row, the subclass's default index counts as selected. A tap stores that row and redraws both
 * the old and the new one. Row spacing comes from an item decoration.
 */
package com.ralbenex.accountservices.logic.viewCtl.mem

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.moudle.v2.ProductDataV2

/**
 * The membership page's products, one selected; tapping a row selects it. Subclasses give the
 * colours, the spacing and the row selected at first.
 */
abstract class BaseProductAdapter(data: MutableList<ProductDataV2>) :
    BaseQuickAdapter<ProductDataV2, BaseViewHolder>(R.layout.bgas_item_product, data) {

    /**
     * This stays null until a row is picked; selected() then uses the subclass's default.
     */
    private var selectedPosition: Int? = null

    abstract fun getDefaultTextColor(): Int

    abstract fun getTextColorStateList(): ColorStateList

    /** Rows shown beside the products. */
    abstract fun getExtraItemCount(): Int

    /** The row selected until the user picks one; -1 for none. */
    abstract fun getSelectedIndex(): Int

    abstract fun getItemSpacing(): Int

    /**
     * For example, with a default of 0 and no tap yet, this is 0; after tapping row 2, it is 2.
     */
    private fun selected() = selectedPosition ?: getSelectedIndex()

    fun isSelectedPosition(position: Int) = selected() == position

    fun setSelectedPosition(position: Int) {
        // Reads the old row before storing the new one, so both rows rebind and the old one loses
        // its selected look.
        val last = selected()
        selectedPosition = position
        notifyItemChanged(last)
        notifyItemChanged(position)
    }

    /**
     * Gives null when the selected index is -1 or past the end of the list.
     */
    fun getSelectedItem(): ProductDataV2? = data.getOrNull(selected())

    override fun setOnItemClick(v: View, position: Int) {
        // Selects before super passes the click on, so a click listener already sees the new
        // selected item.
        setSelectedPosition(position)
        super.setOnItemClick(v, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Puts the spacing on all four sides of each row, so two neighbouring rows are two
        // spacings apart.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(getItemSpacing(), getItemSpacing(), getItemSpacing(), getItemSpacing())
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: ProductDataV2) {
        // The row's selected state drives the title's ColorStateList. The price always uses the
        // plain default colour.
        holder.itemView.isSelected = isSelectedPosition(holder.bindingAdapterPosition)
        holder.getView<TextView>(R.id.bgas_tv_product_title).apply {
            text = item.title
            setTextColor(getTextColorStateList())
        }
        holder.getView<TextView>(R.id.bgas_tv_product_price).apply {
            text = item.price
            setTextColor(getDefaultTextColor())
        }
    }
}
