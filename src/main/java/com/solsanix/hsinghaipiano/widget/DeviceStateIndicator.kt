/*
 * Shows a horizontal, vertically centered row of small dots with one highlighted. Setting length
 * appends that many dots with the normal background. Setting selected repaints every child so that
 * only the child at that index uses the selected background.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import animation.dpToPx
import com.solsanix.hsinghaipiano.R

class DeviceStateIndicator @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var length = 4
        set(value) {
            // Appends value new dots without removing existing children, so assigning 4 twice
            // gives 8. No dots exist until length is first assigned.
            field = value
            updateIndicators()
        }
    var selected = 0
        set(value) {
            field = value
            // An index outside 0 until childCount matches no child, so all dots stay normal.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (i == value) {
                    child.setBackgroundResource(R.drawable.shape_tone_indicator_selected_bg)
                } else {
                    child.setBackgroundResource(R.drawable.shape_tone_indicator_normal_bg)
                }
            }
        }

    init {
        setupLayout()
    }

    private fun updateIndicators() {
        for (i in 0 until length) {
            val view = View(context)
            val params = LayoutParams(dpToPx(2.5).toInt(), dpToPx(2.5).toInt())
            params.rightMargin = dpToPx(1.5).toInt()
            view.layoutParams = params
            view.setBackgroundResource(R.drawable.shape_tone_indicator_normal_bg)
            addView(view)
        }
    }

    private fun setupLayout() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
}
