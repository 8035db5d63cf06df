package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal bar drawn as rounded rectangles, vertically centred in the view, whose filled part
 * grows from the left padding in proportion to progress / max.
 */
class SimpleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // how high you want the bar to appear
    var barHeight: Float = 0f

    // the max value of the progress bar
    var max: Float = 100f
        private set

    // current progress
    var progress: Float = 0f
        set(newProgress) {
            // Values below 0 become 0 and values above max become max, so the filled part never
            // extends past the track.
            field = clampProgress(newProgress)
            invalidate()
        }

    // default colours
    private val defaultReachedColor = Color.parseColor("#8E4FC1")

    private val defaultUnreachedColor = Color.parseColor("#EED9FF")
    private var reachedColor: Int
    private var unreachedColor: Int

    // Rectangle to contain the progress bar when full
    private val trackRect = RectF(0f, 0f, 0f, 0f)

    // Retangle to contain the current progress
    private val progressRect = RectF(0f, 0f, 0f, 0f)

    // Rectangle paint
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The colours are set here rather than where they are declared, so they can be swapped later
     * through the colour setters.
     */
    init {
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND

        reachedColor = defaultReachedColor
        unreachedColor = defaultUnreachedColor
    }

    /**
     * Sets the max value of the progress bar
     * @param max the max value
     */
    fun setMax(max: Int) {
        this.max = max.toFloat()
        invalidate()
    }

    /**
     * Updates the progress bar rectangles
     */
    fun updateRects() {
        progressRect.left = paddingLeft.toFloat()
        progressRect.top = height / 2f - barHeight / 2
        // The area inside the padding is split into max equal steps. Example: width 300, padding
        // 10 each side, max 100, progress 50 gives 280 / 100 * 50 + 10 = 150.
        progressRect.right =
            (width - paddingLeft - paddingRight) / (max * 1f) * progress + paddingLeft
        progressRect.bottom = height / 2f + barHeight / 2

        trackRect.left = paddingLeft.toFloat()
        trackRect.top = height / 2f + -barHeight / 2
        trackRect.right = width.toFloat() - paddingRight
        trackRect.bottom = height / 2f + barHeight / 2
    }

    /**
     * Makes sure the progress value is in the acceptable value range
     * @param progress the current progress
     * @return the clamped value
     */
    fun clampProgress(progress: Float): Float {
        // Clamps against the current max, so a value accepted before setMax may sit above a later,
        // smaller max.
        return when {
            progress < 0f -> 0f
            progress > max -> max
            else -> progress
        }
    }

    /**
     * Converts DP to PX
     * @param dpValue the DP value
     * @return the PX value
     */
    fun dpToPx(dpValue: Float) = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    private var drawEnabled = true

    fun setDrawEnabled(enabled: Boolean) {
        drawEnabled = enabled
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!drawEnabled) return

        updateRects()
        // draw un-reached bar
        paint.color = unreachedColor
        // A corner radius of half the bar height makes both ends semicircular.
        canvas.drawRoundRect(trackRect, barHeight / 2, barHeight / 2, paint)

        // draw reached bar
        paint.color = reachedColor
        // This is drawn after the track, so the reached colour paints over the unreached one.
        canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, paint)
    }

    /**
     * Sets the color for the protion that represents the progress value
     * @param color the color
     */
    fun setReachedBarColor(color: Int) {
        reachedColor = color
        invalidate()
    }

    /**
     * Sets the color for the portion of the bar not yet reached
     * @param color the color
     */
    fun setUnreachedBarColor(color: Int) {
        unreachedColor = color
        invalidate()
    }
}
