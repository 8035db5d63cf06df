/*
 * Draws the key, its expanding rings and its title in each onDraw. waves holds the start time of
 * each ring. While any ring is alive, onDraw asks for the next animation frame, so the animation
 * runs without an animator, and a ring is dropped once it is duration ms old.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * A round key with a title. Lit, it is filled with normalColor (half strength when only shown as a
 * prompt); unlit, it is drawn in style. playWave sends a ring out from initialRadius over duration ms.
 */
class WaveButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * These public properties are read only in onDraw, so a change shows only after the next
     * invalidate.
     */
    var duration = 1000L
    var initialRadius = 0f
    var style: Paint.Style = Paint.Style.FILL
    var normalColor = Color.WHITE
    var title = ""
    var interpolator: Interpolator = LinearInterpolator()

    private var lit = false
    private var prompt = false
    /**
     * Uptime start times; several rings can overlap.
     */
    private val waves = ArrayList<Long>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setLit(lit: Boolean) {
        this.lit = lit
        // setLit always clears prompt, while showLit sets both flags.
        prompt = false
        invalidate()
    }

    fun showLit() {
        lit = true
        prompt = true
        invalidate()
    }

    fun playWave() {
        waves.add(SystemClock.uptimeMillis())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val outer = maxOf(cx, cy)
        // initialRadius is capped at half the shorter side, and 0 or less means exactly half. A
        // 200×100 view with initialRadius 80 gives radius 50 and outer 100.
        val radius = if (initialRadius > 0) minOf(initialRadius, minOf(cx, cy)) else minOf(cx, cy)
        // Setting the color also resets the alpha, so the half alpha from a previous frame does
        // not carry over.
        paint.color = normalColor
        paint.style = if (lit) Paint.Style.FILL else style
        if (lit && prompt) paint.alpha = 0x80
        canvas.drawCircle(cx, cy, radius, paint)

        val now = SystemClock.uptimeMillis()
        // Expired rings are removed before drawing.
        waves.removeAll { now - it >= duration }
        paint.style = style
        for (start in waves) {
            // With duration 1000, radius 50 and outer 100, a ring 250 ms old has f 0.25, alpha 191
            // and, if the interpolator is linear, radius 62.5.
            val f = (now - start).toFloat() / duration
            paint.color = normalColor
            paint.alpha = (0xff * (1 - f)).toInt()
            canvas.drawCircle(cx, cy, radius + (outer - radius) * interpolator.getInterpolation(f), paint)
        }
        // Keeps redrawing until the last ring has expired.
        if (waves.isNotEmpty()) postInvalidateOnAnimation()

        textPaint.color = if (lit) Color.WHITE else normalColor
        textPaint.textSize = radius * 0.6f
        // Shifting the baseline by half of (descent + ascent) centres the text vertically on cy.
        canvas.drawText(title, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
