/*
 * Runs the home screen on top of BaseFragment's hooks. getLayoutId supplies the layout, and
 * initView loads a banner image and sets up a two-column grid backed by DataAdapter1. loadData
 * fills that grid from JsonDataManager.getData1, and setListener wires the refresh layout and
 * three text shortcuts to other activities. Both loadData and initView use one adapter instance,
 * so data set in either order ends up in the same grid. Tapping a grid item sends that item's url
 * and title to WebActivity.
 */
package com.pelnetec.upu.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.activity.Activity1
import com.pelnetec.upu.activity.Activity2
import com.pelnetec.upu.activity.Activity3
import com.pelnetec.upu.activity.WebActivity
import com.pelnetec.upu.adapter.BaseRecyclerAdapter
import com.pelnetec.upu.adapter.DataAdapter1
import com.pelnetec.upu.tool.GlideImageLoader
import com.pelnetec.upu.tool.JsonDataManager
import com.pelnetec.upu.tool.SpacesItemDecoration
import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : BaseFragment() {
    // Built on first access with requireContext(), so that access must come while the fragment is
    // attached; later accesses return the same instance.
    private val adapter by lazy { DataAdapter1(requireContext()) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun loadData() {
        super.loadData()
        val data1 = JsonDataManager.getData1(requireContext())
        // Hands the whole list from JsonDataManager to the adapter, which the item click handler
        // later indexes by position.
        adapter.updateData(data1)
    }

    override fun initView(view: View) {
        val url =
            "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1895580116%2C945481169%26fm%3D222%26app%3D106%26f%3DJPEG%3Fw%3D657%26h%3D370%26s%3D8B10708456B3A9CA4A9B3B990300808E&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=d605c379181a2def365adc2103cf6bbf"

        val glideImageLoader = GlideImageLoader.create(requireView().ivBanner)
        glideImageLoader.loadImage(url)
        requireView().ivBanner.setOnClickListener {
        }

        requireView().mRecyclerView.run {
            layoutManager = GridLayoutManager(requireContext(), 2)
            // Qualified because inside run the bare name adapter would refer to the RecyclerView's
            // own adapter property.
            adapter = this@HomeFragment.adapter
            // 12dp used both as item spacing and left padding
            val space = getDp(12)
            addItemDecoration(SpacesItemDecoration(space))
            setPadding(space, 0, 0, 0)
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // The position comes from the adapter, so it is expected to fall within adapter.datas
            // at the time of the click.
            override fun onItemClick(view: View, position: Int) {
                // The item's url and title become WebActivity extras.
                startActivity(
                    Intent(requireContext(), WebActivity::class.java)
                        .putExtra("url", adapter.datas[position].url)
                        .putExtra("title", adapter.datas[position].title)
                )
            }
        })
    }

    override fun setListener() {
        // Ends the pull-to-refresh at once without calling loadData again.
        requireView().mRefreshLayout.setOnRefreshListener {
            requireView().mRefreshLayout.finishRefresh()
        }
        requireView().tv1.setOnClickListener {
            startActivity(Intent(requireContext(), Activity2::class.java))
        }
        requireView().tv2.setOnClickListener {
            startActivity(Intent(requireContext(), Activity1::class.java))

        }
        requireView().tv3.setOnClickListener {
            startActivity(Intent(requireContext(), Activity3::class.java))
        }
    }
}
