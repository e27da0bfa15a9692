/*
 * Robolectric tests of two simple screens. The about screen's two links each start WebActivity on
 * a bundled asset page, and its title bar's back button finishes it. The feedback form checks its
 * two fields in order, then thanks the user and clears them. Each test launches its activity
 * through the shared launch helper and reads the results from the started intents or the latest
 * toast.
 */
package com.pelnetec.upu

import android.view.View
import android.widget.EditText
import android.widget.TextView
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.activity.AboutUsActivity
import com.pelnetec.upu.activity.FeedbackActivity
import com.pelnetec.upu.activity.WebActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutAndFeedbackTest {

    @Test
    fun aboutShowsTheCopyrightAndOpensThePolicyAndAgreement() {
        val about = launch<AboutUsActivity>()
        assertEquals("©2023 中大资管", about.findViewById<TextView>(R.id.tvCopyright).text)
        // Each pair is a clickable view and the asset page it should open. Each started intent is
        // taken from the queue before the next click, so the two intents never mix.
        for ((id, page) in listOf(R.id.tvZhengChe to "ppp.html", R.id.tvXieyi to "uaa.html")) {
            about.findViewById<View>(id).performClick()
            val web = about.nextStarted()!!
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals("file:///android_asset/$page", web.getStringExtra("url"))
        }
        about.findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackAsksForEachMissingFieldThenThanksAndClears() {
        val feedback = launch<FeedbackActivity>()
        val desc = feedback.findViewById<EditText>(R.id.edtDesc)
        val contact = feedback.findViewById<EditText>(R.id.edtContact)
        // Clicks submit and returns the latest toast, so each step checks which message the form
        // chose.
        fun submit(): String {
            feedback.findViewById<View>(R.id.btnSubmit).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("请填写问题描述~", submit())
        // Spaces alone count as empty, so the description is still asked for even though the
        // contact is filled.
        desc.setText("   ")
        contact.setText("13800000000")
        assertEquals("请填写问题描述~", submit())
        desc.setText("列表加载慢")
        contact.setText(" ")
        assertEquals("请填写您的联系方式~", submit())
        contact.setText("13800000000")
        assertEquals("我们已经收到您的宝贵建议~", submit())
        // A successful submit empties both fields.
        assertEquals("", desc.text.toString())
        assertEquals("", contact.text.toString())
    }
}
