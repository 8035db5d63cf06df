/*
 * Holds a weighted point as final plain floats with an index, so nothing can change after
 * construction; getPosition builds a new PointF on each call, so callers cannot alter these fields
 * through it.
 */
package app.geometry;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class KeyPoint implements Serializable {
    public final float x;
    public final float y;
    public final float weight;
    public final int index;

    public KeyPoint(float weight, @NonNull PointF position, int index) {
        this.weight = weight;
        this.x = position.x;
        this.y = position.y;
        this.index = index;
    }

    public @NonNull PointF getPosition() {
        return new PointF(x, y);
    }

    public int getIndex() {
        return index;
    }

    public float getWeight() {
        return weight;
    }
}
