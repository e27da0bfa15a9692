/*
 * Robolectric test of MainActivity's last tab. It grows Glide's disk cache folder, checks the
 * cache size text and clears the cache. It then checks the row that toasts a version message and
 * the two rows that open other screens.
 */
package com.pelnetec.upu

import android.content.Intent
import android.view.View
import android.widget.TextView
import cnt.zhongdaziguan.zdzg.R
import com.bumptech.glide.Glide
import com.pelnetec.upu.activity.AboutUsActivity
import com.pelnetec.upu.activity.FeedbackActivity
import com.pelnetec.upu.activity.MainActivity
import com.pelnetec.upu.tool.FileUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    /** Glide outlives a test; this one needs it on this test's cache folder. */
    @Before
    fun freshGlide() = Glide.tearDown()

    @Test
    fun showsAndClearsTheImageCacheAndOpensItsScreens() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The home grid asks Glide for its images, which opens Glide's disk cache.
        val cache = File(main.cacheDir, "image_manager_disk_cache")
        await { cache.list()?.isNotEmpty() == true }
        // Glide has created its cache folder by now. A 3 MiB file makes the size text read 3.00MB,
        // which the test also compares with FileUtil.getCacheSize.
        File(cache, "cached").writeBytes(ByteArray(3 * 1024 * 1024))
        // The index extra 3 switches to the last tab. Its views exist only once that page is
        // built, hence the wait for tvCache.
        controller.newIntent(Intent().putExtra("index", 3))
        await { main.findViewById<TextView>(R.id.tvCache) != null }
        val size = main.findViewById<TextView>(R.id.tvCache)
        await { size.text.isNotEmpty() }
        assertEquals(FileUtil.getCacheSize(main), size.text)
        assertEquals("3.00MB", size.text)

        main.findViewById<View>(R.id.ll2).performClick()
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
        // The toast appears at once, but the text reaches 0.0B only later, so the test waits for
        // it.
        await { size.text == "0.0B" }

        main.findViewById<View>(R.id.ll3).performClick()
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        main.findViewById<View>(R.id.ll1).performClick()
        assertEquals(FeedbackActivity::class.java.name, main.nextStarted()!!.component!!.className)
        main.findViewById<View>(R.id.ll4).performClick()
        assertEquals(AboutUsActivity::class.java.name, main.nextStarted()!!.component!!.className)
    }
}
