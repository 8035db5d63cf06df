package com.solsanix.hsinghaipiano.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once, when a downward scroll shows the last rows; setLoaded() arms it again.
 */
class RecyclerViewLoadMoreScroll(private val layoutManager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    private var loading = false
    private var onLoadMore: (() -> Unit)? = null

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMore = listener
    }

    fun setLoaded() {
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || loading) return
        if (layoutManager.findLastVisibleItemPosition() + layoutManager.spanCount >= layoutManager.itemCount) {
            loading = true
            onLoadMore?.invoke()
        }
    }
}
