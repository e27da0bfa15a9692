/*
 * Robolectric tests of the three standalone list screens: videos, knowledge and news. Each test
 * launches its screen, reads rows through the shared itemAt helper and clicks one. It then checks
 * the started intent, or the detail activity launched from it, and confirms that the screen ends a
 * pull to refresh. The last test feeds the news adapter an empty list.
 */
package com.pelnetec.upu

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.activity.Activity1
import com.pelnetec.upu.activity.Activity2
import com.pelnetec.upu.activity.Activity3
import com.pelnetec.upu.activity.DetailActivity2
import com.pelnetec.upu.activity.DetailActivity3
import com.pelnetec.upu.activity.WebActivity
import com.pelnetec.upu.adapter.DataAdapter3
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    /**
     * All three screens use the same list id, so one helper serves them.
     */
    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.mRecyclerView)

    /** A pull starts the refresh, and the screen's listener ends it. */
    private fun assertRefreshEnds(activity: Activity) {
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // autoRefresh starts a refresh as if the user had pulled. Idling the looper for five
        // seconds lets the screen's listener and any delayed finish run before the state is read.
        refresh.autoRefresh()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(refresh.isRefreshing)
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun videosOpenTheirPage() {
        val screen = launch<Activity1>()
        assertEquals("数据交易知识视频", screen.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        // Two columns and four videos are expected; the third video, at index 2, opens its page in
        // WebActivity with its title.
        assertEquals(2, (list(screen).layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, list(screen).adapter!!.itemCount)
        list(screen).itemAt(2).performClick()
        val web = screen.nextStarted()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/zdzg/video3.html", web.getStringExtra("url"))
        assertEquals("数据产品如何定价", web.getStringExtra("title"))
        assertRefreshEnds(screen)
        screen.findViewById<CommonTitleBar>(R.id.titleBar).leftImageButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun knowledgeOpensItsDetail() {
        val screen = launch<Activity2>()
        assertEquals("如何识别资管产品的风险等级", list(screen).itemAt(1).findViewById<TextView>(R.id.tvA).text)
        list(screen).itemAt(1).performClick()
        // The intent that the list started is launched as a real activity, so the detail's views
        // can be read.
        val detail = launch<DetailActivity2>(screen.nextStarted())
        assertEquals("如何识别资管产品的风险等级", detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        assertEquals("资管产品按风险由低到高分为R1至R5五级，投资前应核对自身的风险承受能力。", detail.findViewById<TextView>(R.id.tv3).text)
        assertEquals("400-000-0002", detail.findViewById<TextView>(R.id.tv4).text)
        assertRefreshEnds(screen)
    }

    @Test
    fun newsOpensItsDetail() {
        val screen = launch<Activity3>()
        val row = list(screen).itemAt(0)
        assertEquals("数据要素市场建设提速", row.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("2023-06-01", row.findViewById<TextView>(R.id.tvTime).text)
        row.performClick()
        val detail = launch<DetailActivity3>(screen.nextStarted())
        assertEquals("数据要素市场建设提速", detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        assertEquals("多地数据交易机构发布新规，推动数据产品登记与流通。", detail.findViewById<TextView>(R.id.tvDesc).text)
        assertRefreshEnds(screen)
    }

    @Test
    fun anEmptyListShowsOneUnboundRow() {
        val screen = launch<Activity3>()
        (list(screen).adapter as DataAdapter3).updateData(emptyList())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, list(screen).childCount)
        list(screen).itemAt(0).performClick()
        assertEquals(null, screen.nextStarted())
    }
}
