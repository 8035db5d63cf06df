/*
 * Keeps a Bitmap with its width and height as separate fields.
 */
package com.solsanix.hsinghaipiano.pojo

import android.graphics.Bitmap

data class NoteImg (
    var bitmap: Bitmap,
    var bitmapWidth: Int,
    var bitmapHeight: Int
)
