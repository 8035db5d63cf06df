// Stand-in for EasyPhotos (library not served): picks images or videos with Android's own picker or camera and hands them to a SelectCallback.
package com.huantansheng.easyphotos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File

object EasyPhotos {
    /** The system picker offers its own camera and draws its own thumbnails: isShowCamera and imageEngine are not needed. */
    fun createAlbum(activity: FragmentActivity, isShowCamera: Boolean, imageEngine: ImageEngine) = AlbumBuilder(activity, false)

    fun createCamera(activity: FragmentActivity) = AlbumBuilder(activity, true)
}

class AlbumBuilder internal constructor(private val activity: FragmentActivity, private val camera: Boolean) {
    private var count = 1
    private var video = false
    private var types = emptyList<String>()

    /**
     * Count only decides whether multiple selection is allowed; EasyPhotos caps the selection at
     * count, but the system picker here lets more be picked.
     */
    fun setCount(count: Int) = apply { this.count = count }

    /** Types as "image" or "video". */
    fun filter(vararg types: String) = apply { this.types = types.toList() }

    fun setVideo(show: Boolean) = apply { video = show }

    // The system picker has no puzzle or clean menu, GIF switch or camera cell: these change nothing here.
    fun setPuzzleMenu(show: Boolean) = this

    fun setCleanMenu(show: Boolean) = this

    fun setGif(show: Boolean) = this

    fun setCameraLocation(location: Int) = this

    fun start(callback: SelectCallback) {
        // The camera intent carries no output file, so only the small thumbnail bitmap comes back
        // and is saved, where EasyPhotos' camera keeps the full-size photo.
        val intent = if (camera) Intent(MediaStore.ACTION_IMAGE_CAPTURE) else Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            val mimes = types.ifEmpty { if (video) listOf("image", "video") else listOf("image") }.map { "$it/*" }
            type = mimes.singleOrNull() ?: "*/*"
            if (mimes.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, mimes.toTypedArray())
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
        }
        val fragment = EasyPhotosFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        fragment.pick(intent, callback)
    }
}

/** Starts the picker and turns its answer into Photos; a cancelled pick calls nothing. */
class EasyPhotosFragment : Fragment() {
    private var callback: SelectCallback? = null

    internal fun pick(intent: Intent, callback: SelectCallback) {
        this.callback = callback
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val cb = callback
        val context = requireContext().applicationContext
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (resultCode != Activity.RESULT_OK || data == null || cb == null) return
        @Suppress("DEPRECATION")
        val thumbnail = data.extras?.get("data") as? Bitmap
        val uris = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(data.data)
        Thread {
            val photos = ArrayList<Photo>()
            if (thumbnail != null) photos += save(context, thumbnail) else uris.mapNotNullTo(photos) { copy(context, it) }
            if (photos.isNotEmpty()) Handler(Looper.getMainLooper()).post {
                // Paths name copies in the app's cache, not the picked files themselves, and
                // isOriginal is always false.
                cb.onResult(photos, ArrayList(photos.map { it.filePath }), false)
            }
        }.start()
    }

    private fun save(context: Context, bitmap: Bitmap): Photo {
        val file = File(context.cacheDir, "photo_${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Photo(Uri.fromFile(file), file.path, "image/jpeg")
    }

    private fun copy(context: Context, uri: Uri): Photo? {
        val resolver = context.contentResolver
        val type = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: return null
        val file = File(context.cacheDir, "photo_${System.nanoTime()}.${MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "bin"}")
        val input = runCatching { resolver.openInputStream(uri) }.getOrNull() ?: return null
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        return Photo(uri, file.path, type)
    }
}
