/*
 * Returns the 32-character lowercase hex MD5 digest of a string's UTF-8 bytes, or an empty string
 * for empty input.
 */
package app.util

import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {
    fun md5Hex(string: String): String {

        if (TextUtils.isEmpty(string))
            return ""

        var hex = ""
        try {
            val md5 = MessageDigest
                .getInstance("MD5")

            val bs = md5.digest(string.toByteArray(Charsets.UTF_8))
            for (i in bs.indices) {
                // Masking with 0xFF maps the signed byte to 0 to 255, so -1 gives ff, and
                // one-digit values are padded, so 10 gives 0a.
                var h = Integer.toHexString(bs[i].toInt() and 0xFF)
                if (h.length == 1)
                    h = "0$h"
                hex += h
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return hex
    }
}
