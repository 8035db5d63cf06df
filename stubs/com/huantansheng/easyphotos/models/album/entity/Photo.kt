// Stand-in for EasyPhotos' Photo (library not served): one picked image or video, copied to a readable file.
package com.huantansheng.easyphotos.models.album.entity

import android.net.Uri

/** type is the MIME type; compressPath stays empty, as nothing is compressed here. */
class Photo(val fileUri: Uri, val filePath: String, val type: String, val compressPath: String = "")
