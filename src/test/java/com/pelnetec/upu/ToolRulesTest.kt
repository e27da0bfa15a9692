/*
 * Robolectric tests of two tools. SPUtils stores and reads each value type with defaults and
 * ignores a null context. FileUtil.getCacheSize sums Glide's disk cache folder, nested files
 * included, and chooses the unit.
 */
package com.pelnetec.upu

import com.pelnetec.upu.tool.FileUtil
import com.pelnetec.upu.tool.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class ToolRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun preferencesKeepEachTypeAndGiveDefaults() {
        SPUtils.put(context, "s", "text")
        SPUtils.put(context, "i", 7)
        SPUtils.put(context, "b", true)
        SPUtils.put(context, "f", 1.5f)
        // 1 shl 40 does not fit in an Int, so this checks that the long is kept whole.
        SPUtils.put(context, "l", 1L shl 40)
        // A Double has no typed getter here and is read back as its text.
        SPUtils.put(context, "d", 2.5)
        assertEquals("text", SPUtils.getString(context, "s"))
        assertEquals(7, SPUtils.getInt(context, "i"))
        assertTrue(SPUtils.getBoolean(context, "b"))
        assertEquals(1.5f, SPUtils.getFloat(context, "f"), 0f)
        assertEquals(1L shl 40, SPUtils.getLong(context, "l"))
        assertEquals("2.5", SPUtils.getString(context, "d"))

        assertEquals("", SPUtils.getString(context, "missing"))
        assertEquals("fallback", SPUtils.getString(context, "missing", "fallback"))
        assertEquals(0, SPUtils.getInt(context, "missing"))
        assertEquals(0L, SPUtils.getLong(context, "missing"))
        assertEquals(0f, SPUtils.getFloat(context, "missing"), 0f)
        assertFalse(SPUtils.getBoolean(context, "missing"))
        assertTrue(SPUtils.getBoolean(context, "missing", true))

        // With a null context the getters return fixed values and ignore the given default, and
        // put stores nothing.
        assertEquals("", SPUtils.getString(null, "s", "fallback"))
        assertFalse(SPUtils.getBoolean(null, "missing", true))
        SPUtils.put(null, "s", "other")
        assertEquals("text", SPUtils.getString(context, "s"))
    }

    @Test
    fun cacheSizeTextPicksItsUnit() {
        val cache = File(context.cacheDir, "image_manager_disk_cache")
        assertEquals("0.0B", FileUtil.getCacheSize(context))
        // 300 + 212 bytes, the second file in a nested folder, sum to 512, shown with one decimal
        // and B.
        File(cache, "nested").mkdirs()
        File(cache, "a").writeBytes(ByteArray(300))
        File(cache, "nested/b").writeBytes(ByteArray(212))
        assertEquals("512.0B", FileUtil.getCacheSize(context))
        // Rewriting a to 5 MiB minus 212 bytes brings the total to exactly 5 MiB, shown as 5.00MB.
        File(cache, "a").writeBytes(ByteArray(5 * 1024 * 1024 - 212))
        assertEquals("5.00MB", FileUtil.getCacheSize(context))
        // setLength makes a 1.5 GiB file without writing its bytes. The total, 1.5 GiB plus 212
        // bytes, is shown as 1.50GB.
        RandomAccessFile(File(cache, "a"), "rw").use { it.setLength(3L * 1024 * 1024 * 1024 / 2) }
        assertEquals("1.50GB", FileUtil.getCacheSize(context))
    }
}
