/*
 * Reads screen sizes from the real display size and moves files and downloaded HTTP bodies into a
 * target directory. writeResponseToFile streams a body into the file at fileName, then copyFile
 * copies that file into the save directory under the same name and deletes the first one, so it
 * serves as a temporary. File operations report failure by returning an empty string instead of
 * throwing.
 */
package app.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import okhttp3.ResponseBody
import app.util.StatusBarUtils

class FileUtil {

    companion object {

        /**
         * 关闭流方法
         */
        fun closeQuietly(closeable: Closeable?) {
            // A null argument is ignored and close errors are only printed, so callers can use
            // this in finally blocks, even on a channel that is already closed.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun getDensity(context: Context): Float {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metric = DisplayMetrics()
            // getRealMetrics measures the whole physical display, including the areas under the
            // system bars.
            windowManager.defaultDisplay.getRealMetrics(metric)
            return metric.density
        }

        /**
         * 获取可用高度
         */
        fun getUsableHeight(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metric)
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
            // Only the status bar height is subtracted: 2400 real pixels with a 96-pixel status
            // bar gives 2304, and any navigation bar area is still counted.
            return metric.heightPixels - statusBarHeight
        }

        /**
         * 获取屏幕高度
         */
        fun getScreenHeight(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metric)
            return metric.heightPixels
        }

        /**
         * 获取屏幕宽度
         */
        fun getScreenWidth(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metric)
            return metric.widthPixels
        }

        /**
         * 复制文件
         */
        fun copyFile(fileName: String, saveFilePath: String): String {
            // Returns the absolute path of the copy, or an empty string when the source does not
            // exist or any step fails.
            val originFile = File(fileName)
            if (originFile.exists()) {
                val saveFile = File(saveFilePath)
                if (!saveFile.exists())
                    // The mkdirs result is not checked; if the directory still cannot be made,
                    // opening the target throws and the method returns an empty string.
                    saveFile.mkdirs()
                val targetFile = File(saveFile, originFile.name)
                var inputChannel: FileChannel? = null
                var outputChannel: FileChannel? = null
                try {
                    inputChannel = FileInputStream(originFile).channel
                    outputChannel = FileOutputStream(targetFile).channel
                    val buffer: ByteBuffer = ByteBuffer.allocate(4096)
                    // flip switches the 4096-byte buffer from filling to draining before each
                    // write, and clear resets it for the next read; the loop ends when read
                    // returns -1 at end of file.
                    while (inputChannel.read(buffer) != -1) {
                        buffer.flip()
                        outputChannel.write(buffer)
                        buffer.clear()
                    }
                    // The source is deleted only after the whole copy has been written; on an
                    // exception it stays in place.
                    originFile.delete()//删除缓存文件
                    closeQuietly(inputChannel)
                    closeQuietly(outputChannel)
                    return targetFile.absolutePath
                } catch (e: IOException) {
                    e.printStackTrace()
                    return ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                } finally {
                    closeQuietly(inputChannel)
                    closeQuietly(outputChannel)
                }
            }
            return ""
        }

        /**
         * 将流写入文件
         */
        fun writeResponseToFile(fileName: String, saveFilePath: String, body: ResponseBody): String {
            try {
                var targetFilePath = ""
                val file = File(fileName)
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    val fileReader = ByteArray(4096)
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(file)
                    while (true) {
                        val read: Int = inputStream.read(fileReader)
                        if (read == -1) {
                            break
                        }
                        outputStream.write(fileReader, 0, read)
                    }
                    // Flushes before copyFile because this output stream is still open while
                    // copyFile reads the same file.
                    outputStream.flush()
                    targetFilePath = copyFile(fileName, saveFilePath)
                } catch (e: FileNotFoundException) {
                    return ""
                } catch (e: IOException) {
                    return ""
                } finally {
                    // An IOException thrown by close here escapes the inner try, and the outer
                    // catch turns it into an empty result.
                    outputStream?.close()
                    inputStream?.close()
                }
                return targetFilePath
            } catch (e: IOException) {
                return ""
            }
        }
    }
}
