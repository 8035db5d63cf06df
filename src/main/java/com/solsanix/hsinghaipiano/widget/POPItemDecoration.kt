/*
 * Separates RecyclerView items with a coloured strip. Each item gets spacing pixels of extra
 * bottom offset, and onDraw fills that gap.
 */
package com.solsanix.hsinghaipiano.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.dpToPx

class POPItemDecoration(
    private var spacing: Int = 1.dpToPx().toInt(),
    color: Int = Color.parseColor("#E6E6E6")
) : RecyclerView.ItemDecoration() {
    private var dividerPaint: Paint = Paint().apply {
        this.color = color
        this.isAntiAlias = true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Added for every item, the last one included, so a strip also follows the final row.
        outRect.bottom += spacing
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val count = parent.childCount
        val rect = Rect()
        rect.left = parent.paddingLeft
        rect.right = parent.width - parent.paddingRight
        // Each strip spans the parent's width minus its left and right padding, running down from
        // a child's bottom; a bottom of 120 with spacing 3 fills 120 to 123.
        for (i in 0 until count) {
            val view = parent.getChildAt(i)
            rect.top = view.bottom
            rect.bottom = rect.top + spacing
            c.drawRect(rect, dividerPaint)
        }
    }
}
