/*
 * Draws a solid horizontal line under RecyclerView rows. getItemOffsets reserves dividerHeight
 * pixels below every item, and onDraw paints a rectangle into that gap with a paint set up once
 * from the given color.
 */
package com.solsanix.hsinghaipiano.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import animation.dpToPx

/**
 * dividerHeight defaults to 2 dp converted to pixels. Because color follows a defaulted parameter
 * and has no default itself, callers that skip dividerHeight must pass color by name.
 */
class DividerItemDecoration(private val dividerHeight: Int = dpToPx(2).toInt(), color: Int) :
    RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint().apply {
        setColor(color)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = dividerHeight     // item之间的间隔用作画分割线
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Stops one short of childCount, so the last laid-out child keeps its gap but gets no
        // line. Each line spans the parent's width inside its left and right padding.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(
                left.toFloat(),
                child.bottom.toFloat(),
                right.toFloat(),
                (child.bottom + dividerHeight).toFloat(),
                dividerPaint
            ) //画分割线
        }
    }
}
