/*
 * Adapter whose rows are inflated from item_hour; convert fetches the row's tv_time TextView and
 * then throws a NullPointerException instead of returning.
 */
package com.ralbenex.eyecare.adapter

import android.widget.TextView
import com.ralbenex.eyecare.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HourAdapter : BaseQuickAdapter<HourAdapter.HourItem, BaseViewHolder>(R.layout.item_hour) {
    /**
     * Has no members of its own, so the list elements are instances of its subclasses.
     */
    abstract class HourItem

    override fun convert(holder: BaseViewHolder, item: HourItem) {
        val view = holder.getView<TextView>(R.id.tv_time)
        // Binding for hour items is not implemented
        throw NullPointerException()
    }
}
