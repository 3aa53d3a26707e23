/* Stand-in for BaseRecyclerViewAdapterHelper 3.x: a row's view holder. */
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(@IdRes viewId: Int): T = itemView.findViewById<T>(viewId)
}
