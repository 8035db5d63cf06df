/*
 * A Glide transformation whose equals, hashCode and disk cache key all depend on radius. Results
 * are cached separately for each radius and reused for equal ones.
 */
package glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the image's corners by [radius] pixels.
 */
class GlideRoundTransform(private val radius: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The class name and radius in the key keep a result for radius 8 from being served for
        // radius 12. Changing this string stops older disk entries from matching.
        messageDigest.update("glide.GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = radius
}
