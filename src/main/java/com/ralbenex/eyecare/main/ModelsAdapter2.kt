/*
 * Shows a list of Bean entries as DrawableView tiles, each with a text resource and a top
 * drawable. The selected tile gets a highlight stroke and every other tile gets a white stroke.
 * The selection lives only in pos. setPos changes it and asks for the old and new rows to be
 * rebound, which runs one of the two convert overloads.
 */
package com.ralbenex.eyecare.main

import android.graphics.Color
import androidx.annotation.DrawableRes
import com.ralbenex.eyecare.view.DrawableView
import com.ralbenex.eyecare.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ModelsAdapter2 : BaseQuickAdapter<ModelsAdapter2.Bean, BaseViewHolder>(R.layout.model_item2) {
     /**
      * Adapter position of the selected tile. It starts at -1, so no row at position 0 or above
      * matches it until setPos is called.
      */
     private  var pos = -1
    override fun convert(holder: BaseViewHolder, item: ModelsAdapter2.Bean) {
        if (pos == holder.adapterPosition){
            holder.getView<DrawableView>(R.id.model).apply {
                this.strokeColor = Color.parseColor("#FF5CD5A9")
                setText(item.nameId)
                this.setTopDrawable(item.imageId)
            }
        }else{
            holder.getView<DrawableView>(R.id.model).apply {
                this.strokeColor = Color.parseColor("#FFFFFFFF")
                setText(item.nameId)
                this.setTopDrawable(item.imageId)
            }
        }

    }

    /**
     * Runs instead of the plain convert when a rebind carries a payload, as setPos's false payload
     * does. It applies the same styling, so partial updates look the same as full binds.
     */
    override fun convert(holder: BaseViewHolder, item: Bean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (pos == holder.adapterPosition){
            holder.getView<DrawableView>(R.id.model).apply {
                this.strokeColor = Color.parseColor("#FF5CD5A9")
                setText(item.nameId)
                this.setTopDrawable(item.imageId)
            }
        }else{
            holder.getView<DrawableView>(R.id.model).apply {
                this.strokeColor = Color.parseColor("#FFFFFFFF")
                setText(item.nameId)
                this.setTopDrawable(item.imageId)
            }
        }
    }

    // Redraws both the previously selected item and the newly selected one
    fun setPos(pos: Int) {
        // Example: with tile 2 selected, setPos(5) stores 5, then rebinds row 2 with the white
        // stroke and row 5 with the highlight stroke.
        val lastPos = this.pos
        this.pos = pos
        notifyItemChanged(lastPos,false)
        notifyItemChanged(this.pos,false)
    }


    data class Bean(
        @DrawableRes val imageId: Int,
        val nameId:Int,
    )

}
