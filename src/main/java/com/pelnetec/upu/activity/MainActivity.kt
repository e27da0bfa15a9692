/*
 * Shows four fragment pages in a ViewPager2 beneath a MagicIndicator tab bar. initView builds the
 * fragment list and adapter, then a CommonNavigator whose tab views swap icon and text colour as
 * tabs are selected. Swiping is turned off, so pages change only when a tab is tapped or when
 * onNewIntent passes an "index" extra. ViewPager2Helper.bind links the pager's page changes to the
 * tab bar.
 */
package com.pelnetec.upu.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cnt.zhongdaziguan.zdzg.R

import com.android.upu.R.id
import com.pelnetec.upu.fragment.BaseFragment
import com.pelnetec.upu.fragment.Fragment2
import com.pelnetec.upu.fragment.Fragment3
import com.pelnetec.upu.fragment.HomeFragment
import com.pelnetec.upu.fragment.MineFragment
import com.pelnetec.upu.tool.ViewPager2Helper

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainActivity : BaseActivity() {

    /**
     * Titles, normal icons and selected icons are parallel lists indexed by tab position. Each
     * must have as many entries as mFragmentList (four), since getCount takes its size from
     * mTitleList.
     */
    private val mTitleList = listOf(
        R.string.tab_1,
        R.string.tab_2,
        R.string.tab_3,
        R.string.tab_4
    )

    internal val mTabNormal =
        listOf(R.mipmap.tab11, R.mipmap.tab22, R.mipmap.tab33, R.mipmap.tab44)

    internal val mTabSelect = listOf(R.mipmap.tab1, R.mipmap.tab2, R.mipmap.tab3, R.mipmap.tab4)

    private lateinit var mAdapter: FragmentStateAdapter
    private lateinit var mFragmentList: ArrayList<BaseFragment>

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        // The adapter reads mFragmentList only when the pager asks for items, so creating it
        // before the list is assigned works. The list must be set before the adapter is attached
        // to the pager.
        mAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the pre-built instance for that position instead of constructing a new
                // fragment.
                return mFragmentList[position]
            }

            override fun getItemCount(): Int {
                return mFragmentList.size
            }

        }

        mFragmentList = arrayListOf(HomeFragment(), Fragment2(), Fragment3(), MineFragment())
        findViewById<ViewPager2>(id.mViewPager2).adapter = mAdapter
        // With swiping off, only tab clicks and onNewIntent change the page.
        findViewById<ViewPager2>(id.mViewPager2).isUserInputEnabled = false
        val navigator = CommonNavigator(this)
        // Adjust mode spreads the four tabs evenly across the bar's width.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitle = CommonPagerTitleView(context)
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_mian_tab, null)
                val titleImg = contentView.findViewById<ImageView>(R.id.title_img)
                val titleText = contentView.findViewById<TextView>(R.id.title_text)
                titleText.text = getString(mTitleList[index])
                // Every tab starts with its normal icon. onSelected later switches the current tab
                // to its selected icon.
                titleImg.setImageResource(mTabNormal[index])

                pagerTitle.setContentView(contentView)
                pagerTitle.onPagerTitleChangeListener = object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    // The index here matches the title's index, so each tab picks its own entry
                    // from mTabSelect or mTabNormal.
                    override fun onSelected(index: Int, totalCount: Int) {
                        titleImg.setImageResource(mTabSelect[index])
                        titleText.setTextColor(ContextCompat.getColor(this@MainActivity, R
.color.theme))
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        titleImg.setImageResource(mTabNormal[index])
                        titleText.setTextColor(ContextCompat.getColor(this@MainActivity, R
.color.text_color_333333))
                    }
                }
                // 点击事件
                pagerTitle.setOnClickListener { findViewById<ViewPager2>(id.mViewPager2).currentItem = index }
                return pagerTitle
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator, so the selected tab is shown only by its icon
                // and text colour.
                return null
            }
        }
        findViewById<MagicIndicator>(id.mMagicIndicator).navigator = navigator
        // Binding is done after the navigator is attached, so the pager's page changes reach the
        // title listeners.
        ViewPager2Helper.bind(
            findViewById<MagicIndicator>(id.mMagicIndicator),
            findViewById<ViewPager2>(id.mViewPager2)
        )
    }

    override fun initData() {
    }

    override fun initLiveDataBus() {

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing "index" extra falls back to 0, which is the first tab.
        val index = intent?.getIntExtra("index", 0) ?: 0
        findViewById<ViewPager2>(id.mViewPager2).currentItem = index

    }
}
