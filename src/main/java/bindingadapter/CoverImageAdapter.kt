package bindingadapter

import android.widget.ImageView
import animation.loadCircleUrl
import animation.loadUrl
import com.solsanix.hsinghaipiano.R

/**
 * Image loading for the data-bound rows: avatars round with the default avatar as placeholder, the rest as they are.
 */
object CoverImageAdapter {
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?) = view.loadCircleUrl(url, R.drawable.icon_avatar_default)

    @JvmStatic
    fun loadCover(view: ImageView, url: String?) = view.loadUrl(url)

    @JvmStatic
    fun loadFrame(view: ImageView, url: String?) = view.loadUrl(url)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = view.loadCircleUrl(url, R.drawable.icon_avatar_default)
}
