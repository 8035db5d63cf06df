/*
 * Spaces grid items evenly by setting each item's offsets from its column, which is its adapter
 * position modulo spanCount.
 */
package com.solsanix.hsinghaipiano.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    /**
     * Span 列 count
     */
    private var spanCount: Int,

    /**
     * 间距
     */
    private var spacing: Int,

    /**
     * 首列首行是否需要 spacing 空间
     */
    private var includeEdge: Boolean
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
            // 10/30. Every cell gives up 40 and the outer edges get the full spacing; only the
            // first row gets top spacing.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // The same case without edges gives 0/20, 10/10 and 20/0, so every cell gives up 20.
            // Top spacing goes on every row except the first.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
