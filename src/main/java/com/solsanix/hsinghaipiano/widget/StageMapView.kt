/*
 * Draws one cell of a stage map as a line through the vertical middle of the view, white by
 * default, with its shape picked from the StageItem given to setType. onDraw chooses between
 * straight horizontal bars and quadratic curves. The bars span the full width, a half or a
 * quarter. The curves bend from the middle line into the top or bottom corner at a side edge.
 * setType and setLineColor store their value and call invalidate, so each change redraws the cell.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import animation.dpToPx
import com.solsanix.hsinghaipiano.pojo.StageItem

class StageMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Null until setType is called; while it is null, onDraw draws nothing.
     */
    private var stage: StageItem? = null
    private val paint: Paint = Paint()
    /**
     * Serves as the thickness of straight bars, which sit half above and half below height / 2,
     * and as the stroke width of curves.
     */
    private val strokeWidth = 6.dpToPx()
    /**
     * Reused on every draw, so onDraw must reset it before adding segments.
     */
    private val path: Path = Path()

    init {
        paint.color = Color.WHITE
        paint.isAntiAlias = true
    }

    /**
     * The paint is shared by every shape, and the straight-segment branches do not set its style.
     * They draw with the filled style that onDraw sets before any shape is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clears segments from the previous draw; without this, curves would pile up on each
        // redraw.
        path.reset()
        // A curve branch from an earlier draw leaves the paint in STROKE style, so it is put back
        // to FILL here.
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
        stage?.let {
            // index 0 wins over the start, end and middleEnd flags, and only a bar from the centre
            // to the right edge is drawn.
            if (it.index == 0) {
                canvas.drawRect(
                    (width / 2).toFloat(),
                    (height / 2).toFloat() - strokeWidth / 2,
                    (width).toFloat(),
                    (height / 2).toFloat() + strokeWidth / 2,
                    paint
                )
            } else if (it.start || it.end) {
                if (it.end) {
                    if (it.subType == 0) {
                        paint.strokeWidth = 0f
                        paint.style = Paint.Style.FILL
                        // Left quarter bar: width / 2f - width / 4 gives 100 for a 400 px wide
                        // view.
                        canvas.drawRect(
                            0f,
                            (height / 2).toFloat() - strokeWidth / 2,
                            width / 2f - width / 4,
                            (height / 2).toFloat() + strokeWidth / 2,
                            paint
                        )

                        if (it.displayNextRowConnectLine) {
                            // With width 400, height 200 and strokeWidth 18, the curve starts at
                            // (100, 100), bends through control point (391, 100) and ends at (391,
                            // 200), turning down into the bottom right corner. The x is inset by
                            // half the stroke because a stroke is centred on its path.
                            path.moveTo((width / 2 - width / 4).toFloat(), (height / 2).toFloat())
                            path.quadTo(
                                width - strokeWidth / 2,
                                (height / 2).toFloat(),
                                width - strokeWidth / 2,
                                height.toFloat()
                            )
                            paint.strokeWidth = strokeWidth
                            paint.style = Paint.Style.STROKE
                            canvas.drawPath(path, paint)
                        }
                    } else {
                        // Uses integer division: for width 400 the start x is 200 - 133 = 67, and
                        // the curve ends at (width - strokeWidth / 2, 0), turning up into the top
                        // right corner.
                        path.moveTo((width / 2 - width / 3).toFloat(), (height / 2).toFloat())
                        path.quadTo(
                            width - strokeWidth / 2,
                            height / 2f,
                            width - strokeWidth / 2,
                            0f
                        )
                        paint.strokeWidth = strokeWidth
                        paint.style = Paint.Style.STROKE
                        canvas.drawPath(path, paint)

                        if (it.displayConnectLine) {
                            paint.strokeWidth = 0f
                            paint.style = Paint.Style.FILL
                            canvas.drawRect(
                                0f,
                                (height / 2).toFloat() - strokeWidth / 2,
                                width / 2f - width / 4,
                                (height / 2).toFloat() + strokeWidth / 2,
                                paint
                            )
                        }
                    }
                } else {
                    if (it.subType == 0) {
                        // Mirror of the end case: the curve starts at three quarters of the width
                        // and turns up into the top left corner at x = strokeWidth / 2.
                        path.moveTo((width / 2).toFloat() + width / 4, (height / 2).toFloat())
                        path.quadTo(
                            0f + strokeWidth / 2,
                            height / 2f,
                            0f + strokeWidth / 2,
                            0f
                        )
                        paint.strokeWidth = strokeWidth
                        paint.style = Paint.Style.STROKE
                        canvas.drawPath(path, paint)

                        if (it.displayConnectLine) {
                            paint.strokeWidth = 0f
                            paint.style = Paint.Style.FILL
                            canvas.drawRect(
                                (width / 2).toFloat() + width / 4,
                                (height / 2).toFloat() - strokeWidth / 2,
                                width.toFloat(),
                                (height / 2).toFloat() + strokeWidth / 2,
                                paint
                            )
                        }
                    } else {
                        // Right quarter bar; the optional curve below starts at the bar's left end
                        // and turns down into the bottom left corner.
                        paint.strokeWidth = 0f
                        paint.style = Paint.Style.FILL
                        canvas.drawRect(
                            (width / 2).toFloat() + width / 4,
                            (height / 2).toFloat() - strokeWidth / 2,
                            width.toFloat(),
                            (height / 2).toFloat() + strokeWidth / 2,
                            paint
                        )

                        if (it.displayNextRowConnectLine) {
                            path.moveTo((width / 2).toFloat() + width / 4, (height / 2).toFloat())
                            path.quadTo(
                                0f + strokeWidth / 2,
                                height / 2f,
                                0f + strokeWidth / 2,
                                height.toFloat()
                            )
                            paint.strokeWidth = strokeWidth
                            paint.style = Paint.Style.STROKE
                            canvas.drawPath(path, paint)
                        }
                    }
                }
            } else {
                // middleEnd with subType 0 covers the left half and any other subType the right
                // half; without middleEnd the bar spans the full width.
                if (it.middleEnd) {
                    //end
                    if (it.subType == 0) {
                        canvas.drawRect(
                            0f,
                            (height / 2).toFloat() - strokeWidth / 2,
                            width / 2f,
                            (height / 2).toFloat() + strokeWidth / 2,
                            paint
                        )
                    } else {
                        canvas.drawRect(
                            (width / 2).toFloat(),
                            (height / 2).toFloat() - strokeWidth / 2,
                            width.toFloat(),
                            (height / 2).toFloat() + strokeWidth / 2,
                            paint
                        )
                    }
                } else {
                    canvas.drawRect(
                        0f,
                        (height / 2).toFloat() - strokeWidth / 2,
                        width.toFloat(),
                        (height / 2).toFloat() + strokeWidth / 2,
                        paint
                    )
                }
            }
        }
    }

    /**
     * onDraw never resets the colour, so it applies to every later shape until it is changed
     * again.
     */
    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setType(stage: StageItem) {
        this.stage = stage
        invalidate()
    }
}
