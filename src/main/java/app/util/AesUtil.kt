/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding under the fixed key and IV below,
 * passing ciphertext as Base64 text. encrypt and decrypt both call crypt, which rebuilds the key
 * and cipher on each call and returns an empty string on any failure.
 */
package app.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesUtil {
    companion object {

        const val aesKey = "YOUR_AES_KEY_HERE"

        const val aesIv = "YOUR_IV_16_BYTES"

        fun encrypt(data: String?): String {
            return crypt(Cipher.ENCRYPT_MODE, data)
        }

        fun decrypt(data: String?): String {
            return crypt(Cipher.DECRYPT_MODE, data)
        }

        fun crypt(opmode: Int, data: String?): String {
            try {
                // 密钥不足 32 字节时以 0 补齐
                val finalKey = ByteArray(32)
                // Copies the UTF-8 key bytes into a 32-byte array, so the cipher always gets a
                // 256-bit key: a shorter key is zero-filled and a longer one is cut at 32 bytes.
                for (i in finalKey.indices) {
                    if (i < aesKey.toByteArray(Charsets.UTF_8).size) {
                        finalKey[i] = aesKey.toByteArray(Charsets.UTF_8)[i]
                    } else {
                        finalKey[i] = 0
                    }
                }
                // 创建加密对象
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // 创建密钥
                val keySpec = SecretKeySpec(finalKey, "AES")
                //初始化向量部分增加，位数有要求的
                val ivSpec = IvParameterSpec(aesIv.toByteArray(Charsets.UTF_8))
                // The IV must be exactly 16 UTF-8 bytes, or init throws and the catch makes the
                // method return an empty string.
                cipher.init(opmode, keySpec, ivSpec)
                return if (opmode == Cipher.DECRYPT_MODE) {
                    String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)
                } else {
                    Base64.encodeToString(cipher.doFinal(data?.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return ""
        }
    }

}
