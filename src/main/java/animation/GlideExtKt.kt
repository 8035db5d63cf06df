/*
 * Wraps Glide requests as ImageView extensions that load a File, a URL or a drawable resource into
 * the view, with circular or rounded cropping or an optional caller-supplied transform. Each
 * function starts a request from the view's context and builds a RequestOptions, which in most
 * cases carries placeholder, fallback and error images. It then loads the model with those options
 * and targets the receiver view. The file loaders bypass both memory and disk caches, while the
 * URL loaders keep Glide's caching, and loadUrl caches only the decoded resource on disk.
 */
package animation

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import java.io.File
import glide.GlideRoundTransform
import com.bumptech.glide.load.resource.bitmap.Downsampler

fun ImageView.loadCircleFile(file: File?, @DrawableRes placeHolder: Int) {
    Glide.with(context).apply {
        // Skipping both caches means a file rewritten at the same path is decoded afresh on each
        // call instead of showing a stale cached bitmap; a null file shows the fallback image.
        val option = RequestOptions()
            .placeholder(placeHolder)
            .fallback(placeHolder)
            .error(placeHolder)
            .transform(CircleCrop())
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        load(file).apply(option).into(this@loadCircleFile)
    }
}

fun ImageView.loadRoundedFile(
    file: File?,
    radius: Int = 0,
    @DrawableRes placeHolder: Int = -1,
    isRefresh: Boolean = false,
) {
    Glide.with(context).apply {
        val option = RequestOptions()
            .placeholder(placeHolder)
            .fallback(placeHolder)
            .error(placeHolder)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).apply {
                // The value returned by dontAnimate is ignored, so this relies on the options
                // object being changed in place; it drops the transition animation only when
                // isRefresh is true.
                if (isRefresh) {
                    dontAnimate()
                }
            }
        // The rounded transform is set on the request builder after the options are applied, and
        // radius is passed through unchanged, including the default of 0.
        load(file).apply(option).transform(GlideRoundTransform(radius)).into(this@loadRoundedFile)
    }
}

fun ImageView.loadRoundedUrl(url: String?, @DrawableRes placeHolder: Int) {
    Glide.with(context).apply {
        val option = RequestOptions()
            .placeholder(placeHolder)
            .fallback(placeHolder)
            .error(placeHolder)
            .transform(GlideRoundTransform(50))
        // The corner radius is fixed at 50 for every call, whatever the size of the view.
        load(url).apply(option).into(this@loadRoundedUrl)
    }
}

fun ImageView.loadCircleUrl(url: String?, @DrawableRes placeHolder: Int) {
    Glide.with(context).apply {
        val option = RequestOptions()
            .placeholder(placeHolder)
            .fallback(placeHolder)
            .error(placeHolder)
            .transform(CircleCrop())

        load(url).apply(option).into(this@loadCircleUrl)
    }
}

@SuppressLint("CheckResult")
fun ImageView.loadUrl(url: String?, @DrawableRes placeHolder: Int = -1, transform: Transformation<Bitmap>? = null) {
    Glide.with(context).apply {
        val option = RequestOptions()
            .placeholder(placeHolder)
            .fallback(placeHolder)
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .error(placeHolder).apply {
                // A null transform leaves the bitmap untransformed; otherwise it is added to the
                // options before they are applied to the request.
                transform?.let {
                    this.transform(it)
                }
            }

        load(url).apply(option).into(this@loadUrl)
    }
}

@SuppressLint("CheckResult")
fun ImageView.loadUrlRounded(
    url: String?,
    @DrawableRes placeHolder: Int,
    radius: Int,
    noCache: Boolean = false,
) {
    Glide.with(context).apply {
        val option = RequestOptions()
            .placeholder(placeHolder)
            .fallback(placeHolder)
            .error(placeHolder).apply {
                // noCache only turns off animation here; no cache strategy is set, so Glide's
                // default caching still applies.
                if (noCache) {
                    dontAnimate()
                }
            }
        load(url).apply(option).transform(GlideRoundTransform(radius)).into(this@loadUrlRounded)
    }
}

@SuppressLint("CheckResult")
fun ImageView.loadResourceRounded(
    @DrawableRes resId: Int,
    radius: Int = 0,
    noCache: Boolean = false,
) {
    Glide.with(context).apply {
        // These options carry only the animation switch, with no placeholder, fallback or error
        // image for resource loads.
        val option = RequestOptions().apply {
            if (noCache) {
                dontAnimate()
            }
        }
        load(resId).apply(option).transform(GlideRoundTransform(radius)).into(this@loadResourceRounded)
    }
}
