/*
 * Draws a progress ring with a small rounded square at its center, both in the same color.
 * setProgress stores a clamped value and invalidates the view. onDraw turns progress/max into a
 * clockwise sweep that starts at 12 o'clock. onMeasure stores the measured width, which onDraw
 * uses to center both shapes.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import animation.dpToPx

class CircleProgressView : View {
    /**
     * Diameter of the ring in pixels, and the default size when the parent does not demand an
     * exact size.
     */
    private val ringSize: Float
    private val padding: Float
    private var color = Color.WHITE
    private var width = 0
    private var height = 0
    private var radius: Float
    private val strokeWidth: Float
    private val arcPaint = Paint()
    private val dotPaint = Paint()
    private var progress = 0
    private var max = 100

    constructor(context: Context?) : super(context) {
        ringSize = dpToPx(23)
        padding = dpToPx(0)
        radius = ringSize / 2
        strokeWidth = dpToPx(3)
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ringSize = dpToPx(23)
        padding = dpToPx(0)
        radius = ringSize / 2
        strokeWidth = dpToPx(3)
        setWillNotDraw(false)
        initPaints()
    }

    private fun initPaints() {
        arcPaint.style = Paint.Style.STROKE
        arcPaint.isAntiAlias = true
        arcPaint.isDither = true
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.color = color
        dotPaint.color = color
        arcPaint.strokeWidth = strokeWidth
    }

    fun setMax(max: Int) {
        // Values outside 0..100 fall back to 100, so setMax(150) stores 100.
        this.max = if (max < 0 || max > 100) {
            100
        } else {
            max
        }
    }

    /**
     * Clamped to 0..100 regardless of max, so 130 is stored as 100.
     */
    fun setProgress(progress: Int) {
        var newProgress = progress
        if (newProgress > 100) newProgress = 100
        if (newProgress < 0) newProgress = 0
        this.progress = newProgress
        invalidate()
    }

    private fun measureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        // EXACTLY keeps the parent's size. AT_MOST caps ringSize at the limit, so a 69 px ring
        // with a 50 px limit gives 50. UNSPECIFIED uses ringSize.
        if (mode != MeasureSpec.EXACTLY) {
            val defaultWidth = ringSize.toInt()
            size = if (mode == MeasureSpec.AT_MOST) defaultWidth.coerceAtMost(size) else defaultWidth
        }
        return size
    }

    override fun onDraw(canvas: Canvas) {
        val startAngle = -90f
        // Canvas angles run clockwise from 3 o'clock, so -90 starts at the top. Progress 25 of max
        // 100 gives 25/100*360 = 90 degrees, ending at 3 o'clock.
        val sweepAngle = progress * 1.0f / max * 360
        val interval = ringSize / 2f

        // The bounds are a ringSize square centered at width/2, and width/2 is used for both axes.
        canvas.drawArc(
            width / 2 - interval, //left
            width / 2 - interval, //top
            width / 2 + interval, //right
            width / 2 + interval, //bottom
            startAngle,     //start angle
            sweepAngle,     //sweep angle
            false,          //useCenter
            arcPaint
        ) //paint

        // An 8 dp square with 1.5 dp corners, drawn with dotPaint's default fill style and
        // centered like the ring.
        canvas.drawRoundRect(//draw center dot
            (width / 2).toFloat() - dpToPx(8) / 2f,
            (width / 2).toFloat() - dpToPx(8) / 2f,
            (width / 2).toFloat() + dpToPx(8) / 2f,
            (width / 2).toFloat() + dpToPx(8) / 2f,
            dpToPx(1.5),
            dpToPx(1.5),
            dotPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measureSize(widthMeasureSpec)
        height = measureSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        radius = (width - padding * 2 - strokeWidth - paddingLeft - paddingRight) / 2
    }
}
