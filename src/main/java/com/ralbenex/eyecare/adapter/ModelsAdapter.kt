/*
 * Shows Bean items (a drawable id and a string id) as item_models rows, each drawn as a
 * DrawableView whose border colour marks the one selected position. selectPosition moves the
 * selection and refreshes the old and new rows with a payload. The library routes payload
 * refreshes to the three-argument convert, which redraws the same things as the full bind.
 * labelHidden is read on every bind, so a change appears only on rows that are rebound afterwards.
 */
package com.ralbenex.eyecare.adapter

import android.graphics.Color
import android.view.View
import com.ralbenex.eyecare.R
import com.ralbenex.eyecare.view.DrawableView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ModelsAdapter : BaseQuickAdapter<ModelsAdapter.Bean, BaseViewHolder>(R.layout.item_models) {

    /**
     * Starts at -1, which matches no adapter position, so no row is drawn selected until
     * selectPosition is called.
     */
    var selectedPosition = -1
    var labelHidden = true

    // 全量绑定
    override fun convert(holder: BaseViewHolder, item: Bean) {
        // 设置标签隐藏或显示
        holder.getView<View>(R.id.label).visibility = if (labelHidden) View.GONE else View.VISIBLE
        // 判断选中状态并设置样式
        if (selectedPosition == holder.adapterPosition) {
            // 选中状态
            val view = holder.getView<DrawableView>(R.id.drawableView)
            view.strokeColor = Color.parseColor("#FF5CD5A9") // 选中边框颜色
            view.setText(item.nameId) // 设置文本
            view.setTopDrawable(item.imageId) // 设置顶部图片
        } else {
            // 非选中状态
            val view = holder.getView<DrawableView>(R.id.drawableView)
            view.strokeColor = Color.parseColor("#FFFFFFFF") // 未选中边框颜色
            view.setText(item.nameId) // 设置文本
            view.setTopDrawable(item.imageId) // 设置顶部图片
        }
    }

    // 局部更新
    override fun convert(
        holder: BaseViewHolder,
        item: Bean,
        payloads: List<Any>
    ) {
        // 设置标签隐藏或显示
        holder.getView<View>(R.id.label).visibility = if (labelHidden) View.GONE else View.VISIBLE
        // 判断选中状态并设置样式
        if (selectedPosition == holder.adapterPosition) {
            // 选中状态
            val view = holder.getView<DrawableView>(R.id.drawableView)
            view.strokeColor = Color.parseColor("#FF5CD5A9") // 选中边框颜色
            view.setText(item.nameId) // 设置文本
            view.setTopDrawable(item.imageId) // 设置顶部图片
        } else {
            // 非选中状态
            val view = holder.getView<DrawableView>(R.id.drawableView)
            view.strokeColor = Color.parseColor("#FFFFFFFF") // 未选中边框颜色
            view.setText(item.nameId) // 设置文本
            view.setTopDrawable(item.imageId) // 设置顶部图片
        }
    }

    /**
     * 选中当前的Position
     */
    fun selectPosition(pos: Int) {
        val lastIndex = selectedPosition
        selectedPosition = pos

        // The previous row is refreshed first so its border reverts; the non-null payload makes
        // both refreshes use the partial convert overload.
        notifyItemChanged(lastIndex, false)
        // 更新有效载荷，局部刷新
        notifyItemChanged(selectedPosition, false)
    }

    /**
     * Both fields are resource ids: imageId becomes the top drawable and nameId the text.
     */
    data class Bean(val imageId: Int, val nameId: Int)
}
