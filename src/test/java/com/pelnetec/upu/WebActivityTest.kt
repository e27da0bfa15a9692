/*
 * Robolectric tests of WebActivity. It loads the url extra into the WebView it places in its
 * container. It shows the title extra when present, and otherwise the title the page reports. The
 * back key steps back through the page history.
 */
package com.pelnetec.upu

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.LinearLayout
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.activity.WebActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    private fun open(title: String?): WebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("url", "file:///android_asset/ppp.html").putExtra("title", title)
        return launch(intent)
    }

    /**
     * The WebView is the container's first child, because AgentWeb's go adds it there.
     */
    private fun WebActivity.webView() = findViewById<LinearLayout>(R.id.container).getChildAt(0) as WebView

    private fun WebActivity.titleAfterPageReports(pageTitle: String): CharSequence {
        // Calls the page-title callback on the activity's chrome client directly, then reads what
        // the title bar shows.
        shadowOf(webView()).webChromeClient.onReceivedTitle(webView(), pageTitle)
        return findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text
    }

    @Test
    fun loadsTheUrlAndShowsTheGivenTitle() {
        val web = open("数据产品如何定价")
        assertEquals("file:///android_asset/ppp.html", shadowOf(web.webView()).lastLoadedUrl)
        assertEquals("数据产品如何定价", web.titleAfterPageReports("隐私政策"))
        web.findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun withoutATitleShowsThePagesOwn() {
        assertEquals("隐私政策", open(null).titleAfterPageReports("隐私政策"))
        // A null title and an empty one behave alike.
        assertEquals("隐私政策", open("").titleAfterPageReports("隐私政策"))
    }

    @Test
    fun backKeyGoesBackInThePageHistory() {
        val web = open(null)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        shadowOf(web.webView()).setCanGoBack(true)
        // With history, back is consumed and goBack runs once. Without history, the count stays at
        // 1 and the activity is not destroyed.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, shadowOf(web.webView()).goBackInvocations)
        shadowOf(web.webView()).setCanGoBack(false)
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(web.webView()).goBackInvocations)
        assertFalse(web.isDestroyed)
    }
}
