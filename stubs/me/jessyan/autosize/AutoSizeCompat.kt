// Stand-in for AndroidAutoSize's AutoSizeCompat (library not served): scales the display density to a design size in dp.
package me.jessyan.autosize

import android.content.res.Resources
import android.util.DisplayMetrics

object AutoSizeCompat {
    /** Sets the density so that the screen's width (or height) measures sizeInDp; the font scale is kept. */
    @JvmStatic
    fun autoConvertDensity(resources: Resources, sizeInDp: Float, isBaseOnWidth: Boolean) {
        val metrics = resources.displayMetrics
        val pixels = if (isBaseOnWidth) metrics.widthPixels else metrics.heightPixels
        if (pixels <= 0 || sizeInDp <= 0f) return
        val density = pixels / sizeInDp
        val fontScale = metrics.scaledDensity / metrics.density
        metrics.density = density
        metrics.scaledDensity = density * fontScale
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
