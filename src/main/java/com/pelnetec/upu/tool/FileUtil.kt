/*
 * Manages Glide's image caches and copies files. clearImageAllCache clears memory first, then
 * disk, and each step depends on whether the caller is on the main thread. getCacheSize sums
 * Glide's disk cache folder recursively and formats the byte count. Failures are printed and
 * become false, 0 or an empty string.
 */
package com.pelnetec.upu.tool

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigDecimal

object FileUtil {

    /**
     * 清除图片缓存
     */
    private fun clearImageDiskCache(context: Context) {
        try {
            // Glide will not clear its disk cache on the main thread, so from there the work moves
            // to a new thread. Only that path posts true under KEY_CLEAR_CACHE_SUCCESS, so a
            // caller on another thread gets no bus signal.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread {
                    Glide.get(context).clearDiskCache()
                    LiveDataBus.get().with("KEY_CLEAR_CACHE_SUCCESS", Boolean::class.java).postValue(true)
                }.start()
            } else {
                Glide.get(context).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除内存缓存
     */
    private fun clearImageMemoryCache(context: Context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks held in memory, then closes it.
     */
    private fun getByte(inputStream: InputStream): ByteArray {
        val buff = ByteArray(1024)
        val baos = ByteArrayOutputStream()
        var len = inputStream.read(buff)
        while (len != -1) {
            baos.write(buff, 0, len)
            len = inputStream.read(buff)
        }
        baos.close()
        inputStream.close()
        return baos.toByteArray()
    }

    /**
     * 获取文件夹大小，单位：byte
     * @param file File
     * @return Long
     */
    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // listFiles gives null for a missing path or a plain file. Assigning that to the
            // non-null type throws, and the catch returns the sum so far, which is 0 at the top
            // level.
            val fileList: Array<File> = file.listFiles()
            for (i in fileList.indices) {
                if (fileList[i].isDirectory) {
                    size += getFolderSize(fileList[i])
                } else {
                    size += fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 文件大小转换格式
     * @param fileSize Double
     * @return String
     */
    private fun getFormatSize(fileSize: Double): String {
        val kb: Double = fileSize / 1024
        // Below 1024 bytes the raw double is shown, e.g. 512 gives "512.0B". There is no KB step,
        // so 524288 bytes gives mb 0.5 and "0.50MB".
        if (kb < 1) {
            return "${fileSize}B"
        }
        val mb: Double = kb / 1024
        val gb: Double = mb / 1024
        if (gb < 1) {
            // Converting through the string form keeps the double's shortest decimal before
            // rounding half-up to two places.
            val resultMb: BigDecimal = BigDecimal(mb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            return "${resultMb.toPlainString()}MB"
        }
        val tb: Double = gb / 1024
        if (tb < 1) {
            val resultGb: BigDecimal = BigDecimal(gb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
            return "${resultGb.toPlainString()}GB"
        }
        val resultTb: BigDecimal = BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP)
        return "${resultTb.toPlainString()}TB"
    }

    /**
     * 保存文件
     * @param file File
     * @param path String
     * @return Boolean
     */
    fun saveFile(file: File, path: String): Boolean {
        try {
            val inputStream: FileInputStream = FileInputStream(file)
            val bytes: ByteArray = getByte(inputStream)

            // The target is created or overwritten, and any exception, such as a missing parent
            // folder, returns false.
            val outFile: File = File(path)
            FileOutputStream(outFile).use { outputStream ->
                outputStream.write(bytes)
                outputStream.flush()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 全部缓存清理
     * @param context Context
     */
    fun clearImageAllCache(context: Context) {
        clearImageMemoryCache(context)
        clearImageDiskCache(context)
    }


    /**
     * 获取缓存大小
     * @param context Context
     * @return String
     */
    fun getCacheSize(context: Context): String {
        return try {
            // This is Glide's default disk cache folder inside the app cache directory.
            val cacheSize: Long = getFolderSize(File(context.cacheDir.toString() + "/image_manager_disk_cache"))
            getFormatSize(cacheSize.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }


}
