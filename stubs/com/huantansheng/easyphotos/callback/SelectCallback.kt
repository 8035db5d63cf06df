// Stand-in for EasyPhotos' SelectCallback (library not served): receives the picked photos.
package com.huantansheng.easyphotos.callback

import com.huantansheng.easyphotos.models.album.entity.Photo

abstract class SelectCallback {
    abstract fun onResult(photos: ArrayList<Photo>?, paths: ArrayList<String>?, isOriginal: Boolean)
}
