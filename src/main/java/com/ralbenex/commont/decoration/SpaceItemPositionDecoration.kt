/*
 * Adds fixed pixel offsets around RecyclerView items, with the type code choosing which edges are
 * set. The first constructor applies one space to whichever edges the type names. The second sets
 * all four edges separately and forces ALL. getItemOffsets writes the chosen edges, then an
 * optional filter may adjust the result last. The span, position and count helpers are open for
 * subclasses and filters and are not called by getItemOffsets.
 */
package com.ralbenex.commont.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class SpaceItemPositionDecoration : RecyclerView.ItemDecoration {
    /**
     * Must equal one of the companion codes; any other value leaves outRect as the base class set
     * it.
     */
    var type = 0
    /**
     * Read only by the single-edge types LEFT, RIGHT, TOP and BOTTOM.
     */
    var mSpace = 0
    var mTopSpace = 0
    var mRightSpace = 0
    var mLeftSpace = 0
    var mBottomSpace = 0
    /**
     * Runs after the offsets are written, so it can override any edge.
     */
    var filter: DecorationFilter? = null

    /**
     * For example, type TB with space 8 gives top 8 and bottom 8, and leaves left and right
     * untouched.
     */
    constructor(type: Int, space: Int) {
        mSpace = space
        mTopSpace = mSpace
        mBottomSpace = mSpace
        mRightSpace = mSpace
        mLeftSpace = mSpace
        this.type = type
    }

    /**
     * 按照 a  b  c  d 思考。
     * @param leftSpace
     * @param rightSpace
     * @param topSpace
     * @param bottomSpace
     */
    constructor(leftSpace: Int, rightSpace: Int, topSpace: Int, bottomSpace: Int) {
        // mSpace stays 0.
        mTopSpace = topSpace
        mBottomSpace = bottomSpace
        mRightSpace = rightSpace
        mLeftSpace = leftSpace
        // ALL ensures all four separate values are applied.
        type = ALL
    }


    /**
     * Returns the layout manager's span count for grid and staggered layouts, and 0 for any other
     * manager.
     */
    open fun getSpanCount(parent: RecyclerView): Int {
        // 列数
        var spanCount = 0
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }


    // 显示的位置
    open fun getPosition(view: View, recyclerView: RecyclerView): Int {
        // Returns RecyclerView.NO_POSITION when the view has no adapter position.
        return recyclerView.getChildAdapterPosition(view)
    }

    open fun getItemCount(recyclerView: RecyclerView): Int {
        // Returns 0 when no adapter is attached.
        return if (recyclerView.adapter == null) 0 else recyclerView.adapter!!.itemCount
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        when (type) {
            LEFT -> outRect.left = mSpace
            RIGHT -> outRect.right = mSpace
            TOP -> outRect.top = mSpace
            BOTTOM -> outRect.bottom = mSpace
            ALL -> {
                outRect.top = mTopSpace
                outRect.left = mLeftSpace
                outRect.bottom = mBottomSpace
                outRect.right = mRightSpace
            }
            // Sets only the vertical edges, from the separate top and bottom values.
            TB -> {
                outRect.bottom = mBottomSpace
                outRect.top = mTopSpace
            }
            // Sets only the horizontal edges, from the separate left and right values.
            SE -> {
                outRect.left = mLeftSpace
                outRect.right = mRightSpace
            }
        }
        filter?.onFilter(this, outRect, view, parent, state)
    }

    interface DecorationFilter {
        fun onFilter(
            decoration: SpaceItemPositionDecoration,
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        )
    }

    companion object {
        const val TOP = 1004
        const val BOTTOM = 1005
        const val RIGHT = 1006
        const val LEFT = 1007
        const val ALL = 1001
        const val TB = 1002
        const val SE = 1003
    }
}
