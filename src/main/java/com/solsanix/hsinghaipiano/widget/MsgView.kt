/*
 * Draws the badge by making one GradientDrawable the text's background. The stroke is applied when
 * it is set, and the corner radius is recomputed on every size change.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A red badge with white text and a white stroke, round at any size.
 */
class MsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private val badge = GradientDrawable().apply { setColor(Color.parseColor("#F44336")) }
    private var strokeWidth = 0

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = badge
    }

    fun setStrokeWidth(width: Int) {
        strokeWidth = width
        badge.setStroke(width, Color.WHITE)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The radius is half the shorter side, so 40×20 gives radius 10 and a pill shape, while a
        // square gives a circle.
        badge.cornerRadius = minOf(w, h) / 2f
    }
}
