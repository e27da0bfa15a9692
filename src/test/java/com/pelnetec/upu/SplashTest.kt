/*
 * Robolectric tests of SplashJavaActivity. With consent already stored, a switch file served by a
 * local server decides whether the splash goes to MainActivity, WebActivity or a browser. Without
 * consent and with no server, it shows the consent dialog with two links, and agreeing or
 * cancelling decides what follows.
 */
package com.pelnetec.upu

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.upu.R
import com.pelnetec.upu.activity.MainActivity
import com.pelnetec.upu.activity.SplashJavaActivity
import com.pelnetec.upu.activity.WebActivity
import com.pelnetec.upu.tool.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Stores consent and writes a switch file with the given type under the git host's folder.
     * When a second response body is given, it is written too. The folder is then served only
     * until the splash starts its next screen, since use closes the server afterwards.
     */
    private fun startAgainst(gitType: Int, mock: String? = null): Intent {
        SPUtils.put(RuntimeEnvironment.getApplication(), "privacy_key", true)
        File(folder.root, "gitee.com").mkdirs()
        File(folder.root, "gitee.com/zdzg.json").writeText("""{"type": $gitType}""")
        if (mock != null) File(folder.root, "mockapi.eolink.com/YOUR_PROJECT_ID").apply { mkdirs() }.resolve("a").writeText(mock)
        StubServer(folder.root).use {
            return launch<SplashJavaActivity>().awaitNextStarted()
        }
    }

    @Test
    fun remoteSwitchChoosesTheNextScreen() {
        assertEquals(MainActivity::class.java.name, startAgainst(0).component!!.className)
        // Type 1 on the switch makes the splash read the second response. Its type 1 opens the url
        // in WebActivity, and type 2 opens it in a browser through ACTION_VIEW. A body that is not
        // JSON falls back to MainActivity.
        val web = startAgainst(1, """{"type": 1, "url": "https://example.com/page"}""")
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/page", web.getStringExtra("url"))
        val browser = startAgainst(1, """{"type": 2, "url": "https://example.com/other"}""")
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/other", browser.dataString)
        assertEquals(MainActivity::class.java.name, startAgainst(1, "<html>busy</html>").component!!.className)
    }

    @Test
    fun consentIsAskedOnTheFirstRunWhenTheServersAreDown() {
        // No server runs here and no consent is stored, so the dialog should appear.
        val splash = launch<SplashJavaActivity>()
        val dialog = splash.findViewById<View>(R.id.clPrivacy)
        await { dialog.visibility == View.VISIBLE }
        val text = splash.findViewById<TextView>(R.id.tvPrivacyContent).text as Spanned
        // Spans are sorted by start position, so the agreement link comes before the policy link
        // whatever order getSpans returns.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("用户协议", "隐私政策"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        links[0].onClick(dialog)
        assertEquals("file:///android_asset/uaa.html", splash.nextStarted()!!.getStringExtra("url"))
        links[1].onClick(dialog)
        assertEquals("file:///android_asset/ppp.html", splash.nextStarted()!!.getStringExtra("url"))

        splash.findViewById<View>(R.id.btnAgreed).performClick()
        assertTrue(SPUtils.getBoolean(splash, "privacy_key"))
        assertEquals(MainActivity::class.java.name, splash.nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)

        // A second launch finds the stored consent, keeps the dialog hidden and goes straight on.
        val second = launch<SplashJavaActivity>()
        assertEquals(MainActivity::class.java.name, second.awaitNextStarted().component!!.className)
        assertEquals(View.GONE, second.findViewById<View>(R.id.clPrivacy).visibility)
    }

    @Test
    fun consentIsAskedWhenTheTreeRequestFailsAfterTheSplashIsShown() {
        // A socket on port 443 accepts one connection from the splash and closes it at once, so
        // the request fails only after the splash is shown.
        ServerSocket(443, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val splash = launch<SplashJavaActivity>()
            server.accept().close()
            await { splash.findViewById<View>(R.id.clPrivacy).visibility == View.VISIBLE }
            splash.findViewById<View>(R.id.btnAgreed).performClick()
            assertEquals(MainActivity::class.java.name, splash.nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun cancelClosesTheSplash() {
        val splash = launch<SplashJavaActivity>()
        await { splash.findViewById<View>(R.id.clPrivacy).visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(splash.isFinishing)
        assertEquals(null, splash.nextStarted())
    }
}
