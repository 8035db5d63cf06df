/*
 * Draws a segmented bar. setupParts resets all state, while markPartDone and updateProgress change
 * one piece of it. Each call posts an invalidate, so the setters work from any thread, and onDraw
 * recomputes every part's geometry and fill from that state.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar of equal parts: parts marked done are filled, and the first part not done fills as the
 * progress goes from min to max.
 */
class ProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A set, so marking an index twice does nothing. Indexes outside 0 until parts are stored but
     * never drawn.
     */
    private val doneParts = HashSet<Int>()
    private var parts = 1
    private var min = 0L
    private var max = 100L
    private var progress = 0L
    private var color = Color.parseColor("#F7AA1D")

    fun setupParts(finished: Int, total: Int, min: Long, max: Long, color: Int) {
        // A total below 1 is treated as one part.
        parts = maxOf(1, total)
        doneParts.clear()
        for (i in 0 until finished) doneParts.add(i)
        this.min = min
        this.max = max
        this.color = color
        progress = min
        postInvalidate()
    }

    fun markPartDone(index: Int) {
        doneParts.add(index)
        postInvalidate()
    }

    fun updateProgress(progress: Long) {
        this.progress = progress
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The gap equals the view height and sits only between parts. For example, width 300,
        // height 10 and 3 parts give a gap of 10 and partWidth (300−20)/3 ≈ 93.3.
        val gap = if (parts > 1) height.toFloat() else 0f
        val partWidth = (width - gap * (parts - 1)) / parts
        // The lowest index not done; null when every part is done.
        val current = (0 until parts).firstOrNull { it !in doneParts }
        // With min 0, max 200 and progress 50, ratio is 0.25, and values outside the range are
        // clamped. If max ≤ min, ratio is 0.
        val ratio = if (max > min) ((progress - min).toFloat() / (max - min)).coerceIn(0f, 1f) else 0f
        for (i in 0 until parts) {
            val left = i * (partWidth + gap)
            paint.color = color
            // Each part is first drawn as a faint track, then its fill is drawn opaque on top.
            paint.alpha = 0x40
            canvas.drawRect(left, 0f, left + partWidth, height.toFloat(), paint)
            val fill = if (i in doneParts) 1f else if (i == current) ratio else 0f
            paint.alpha = 0xff
            canvas.drawRect(left, 0f, left + partWidth * fill, height.toFloat(), paint)
        }
    }
}
