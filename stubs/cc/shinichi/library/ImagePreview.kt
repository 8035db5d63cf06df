// Stand-in for the image-preview library's ImagePreview (not served): shows one image full screen in a dialog, loaded by Glide.
package cc.shinichi.library

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class ImagePreview private constructor() {
    private var context: Context? = null
    private var image: String? = null

    fun setContext(context: Context) = apply { this.context = context }

    fun setImage(image: String) = apply { this.image = image }

    /** There is no download button here to show. */
    fun setShowDownButton(show: Boolean) = this

    /** A tap closes the preview. */
    fun start() {
        val context = context ?: return
        val view = ImageView(context)
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        Glide.with(context).load(image).into(view)
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun getInstance() = ImagePreview()
    }
}
