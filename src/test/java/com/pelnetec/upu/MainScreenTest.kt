/*
 * Robolectric tests of MainActivity's four-tab home. The indicator tabs switch the ViewPager2
 * pages and swap each tab's icon and text colour, and a new intent with an index extra jumps to a
 * tab. Each page's list opens the expected screen. The activity is built once per test instance as
 * a field. Helpers find a tab by its text and wait until the shown page's list has laid out rows.
 */
package com.pelnetec.upu

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cnt.zhongdaziguan.zdzg.R
import com.bumptech.glide.R as GlideR
import com.pelnetec.upu.activity.Activity1
import com.pelnetec.upu.activity.Activity2
import com.pelnetec.upu.activity.Activity3
import com.pelnetec.upu.activity.DetailActivity2
import com.pelnetec.upu.activity.DetailActivity3
import com.pelnetec.upu.activity.MainActivity
import com.pelnetec.upu.activity.WebActivity
import com.pelnetec.upu.fragment.BaseFragment
import com.pelnetec.upu.tool.Data2
import com.pelnetec.upu.tool.Data3
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * setup runs create, start and resume, so the views exist before any test body runs.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main: MainActivity = controller.get()
    private val pager get() = main.findViewById<ViewPager2>(R.id.mViewPager2)

    private fun tab(title: String): View {
        val found = ArrayList<View>()
        main.findViewById<MagicIndicator>(R.id.mMagicIndicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        // The matching text view sits two levels below the tab view, which holds both the icon and
        // the text, so parent is taken twice. single fails if the title is missing or appears
        // twice.
        return found.single().parent.parent as View
    }

    private fun assertSelected(selected: Int) {
        listOf("首页", "资管知识", "动态", "我的").forEachIndexed { index, title ->
            val icon = tab(title).findViewById<ImageView>(R.id.title_img).drawable
            // mTabSelect and mTabNormal are indexed in the same order as the titles list, so index
            // 2 is the third title.
            val expected = if (index == selected) main.mTabSelect[index] else main.mTabNormal[index]
            assertEquals(title, expected, shadowOf(icon).createdFromResId)
            val color = if (index == selected) R.color.theme else R.color.text_color_333333
            assertEquals(ContextCompat.getColor(main, color), tab(title).findViewById<TextView>(R.id.title_text).currentTextColor)
        }
    }

    /** The list of the page now shown, once laid out. */
    private fun pageList(): RecyclerView {
        // The resumed BaseFragment is taken as the page on screen. The lambda searches again on
        // each call because the page changes after a tab click.
        val page = { main.supportFragmentManager.fragments.firstOrNull { it is BaseFragment && it.isResumed } }
        await { page()?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.childCount ?: 0 > 0 }
        return page()!!.requireView().findViewById(R.id.mRecyclerView)
    }

    @Test
    fun tabClicksAndNewIntentsSwitchPagesAndIcons() {
        // Idles the main looper once, so the indicator's tabs are built before they are read.
        await { true }
        assertSelected(0)
        tab("动态").performClick()
        await { pager.currentItem == 2 }
        assertSelected(2)
        // newIntent delivers an index extra of 3 to the running activity, which should move the
        // pager to the last tab.
        controller.newIntent(Intent().putExtra("index", 3))
        await { pager.currentItem == 3 }
        assertSelected(3)
    }

    @Test
    fun homeShowsTheVideoGridAndItsShortcuts() {
        val grid = pageList()
        assertEquals(4, grid.adapter!!.itemCount)
        val first = grid.itemAt(0)
        assertEquals("数据交易入门：什么是数据资产", first.findViewById<TextView>(R.id.tvTitle).text)
        assertNotNull(first.findViewById<View>(R.id.ivPre).getTag(GlideR.id.glide_custom_view_target_tag))
        // Converts 12 dp to pixels with rounding. For example, at density 2.0 the value 24.5
        // truncates to 24.
        val space = (main.resources.displayMetrics.density * 12 + 0.5f).toInt()
        val gaps = Rect().also { grid.layoutManager!!.calculateItemDecorationsForChild(first, it) }
        // The first item gets no left gap. It gets space on the right and bottom, and space on top
        // because position 0 is in the first row; the left edge comes from the list's own padding.
        assertEquals(Rect(0, space, space, space), gaps)
        assertEquals(space, grid.paddingLeft)

        grid.itemAt(1).performClick()
        val web = main.nextStarted()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/zdzg/video2.html", web.getStringExtra("url"))
        assertEquals("数据确权与登记流程", web.getStringExtra("title"))

        // Each home shortcut opens its screen: tv1 the knowledge list, tv2 the video grid and tv3
        // the news list.
        for ((id, target) in listOf(R.id.tv1 to Activity2::class, R.id.tv2 to Activity1::class, R.id.tv3 to Activity3::class)) {
            main.findViewById<View>(id).performClick()
            assertEquals(target.java.name, main.nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun knowledgeTabOpensTheDetailWithTitleDescriptionAndPhone() {
        tab("资管知识").performClick()
        pageList().itemAt(0).performClick()
        val detail = launch<DetailActivity2>(main.nextStarted())
        val data = detail.intent.getParcelableExtra<Data2>("data")!!
        assertEquals("资产管理的基本概念", data.title)
        assertEquals("资产管理的基本概念", detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        assertEquals(data.desc, detail.findViewById<TextView>(R.id.tv3).text)
        assertEquals("400-000-0001", detail.findViewById<TextView>(R.id.tv4).text)
    }

    @Test
    fun newsTabShowsRowsAndOpensTheDetail() {
        tab("动态").performClick()
        val row = pageList().itemAt(1)
        assertEquals("资管新规过渡期后的行业变化", row.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("净值化转型基本完成，产品结构持续优化。", row.findViewById<TextView>(R.id.tvDesc).text)
        assertEquals("2023-05-18", row.findViewById<TextView>(R.id.tvTime).text)
        // The row's image still shows the placeholder resource when it is read.
        assertEquals(R.drawable.img_placeholder, shadowOf(row.findViewById<ImageView>(R.id.ivPre).drawable).createdFromResId)
        row.performClick()
        val detail = launch<DetailActivity3>(main.nextStarted())
        assertEquals("资管新规过渡期后的行业变化", detail.intent.getParcelableExtra<Data3>("data")!!.title)
        assertEquals("资管新规过渡期后的行业变化", detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        assertEquals("净值化转型基本完成，产品结构持续优化。", detail.findViewById<TextView>(R.id.tvDesc).text)
    }
}
