/*
 * Converts dp sizes to pixels and reads the screen width. dpToPx uses the given context's density
 * and rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
 * 27.5 + 0.5, which becomes 28.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtils {
    /**
     * 根据手机的密度将dip转成px
     */
    public static int dpToPx(Context context, double dipSize) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipSize * scale + 0.5);
    }

    public static float dpToPxFloat(Context context, float dp) {
       // Uses the system resources' metrics, not the context passed in, and returns an unrounded
       // float.
       return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float normalizePx(float pxSize) {
        // With COMPLEX_UNIT_PX, applyDimension hands back the same value, so the result equals
        // pxSize.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pxSize, Resources.getSystem().getDisplayMetrics());
    }
}
