package com.solsanix.hsinghaipiano.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid inside a ScrollView: the outer view scrolls, the grid itself does not. */
class ScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically() = false
}
