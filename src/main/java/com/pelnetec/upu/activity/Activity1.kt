/*
 * Shows the items from JsonDataManager.getData1 in a two-column grid and opens a tapped item's url
 * in WebActivity. BaseActivity calls initView first, which attaches the adapter and click handler,
 * and then loadData, which fills that already-attached adapter. Pull-to-refresh only ends its
 * animation and does not reload the list.
 */
package com.pelnetec.upu.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.adapter.BaseRecyclerAdapter
import com.pelnetec.upu.adapter.DataAdapter1
import com.pelnetec.upu.tool.JsonDataManager
import com.pelnetec.upu.tool.SpacesItemDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_com.*

class Activity1 : BaseActivity() {

    // Lazy, so it is built on first use in initView, and that same instance is later filled by
    // loadData and read by the click handler.
    private val adapter: DataAdapter1 by lazy {
        DataAdapter1(this)
    }

    override fun loadData() {
        super.loadData()
        adapter.updateData(JsonDataManager.getData1(this))
    }

    override fun initView() {
        titleBar.centerTextView.text = "数据交易知识视频"
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.adapter = adapter
        val spacingInDp = 12
        // Converts 12 dp to pixels, adding 0.5 before truncating so the result rounds. At density
        // 2.75 this gives 12 × 2.75 + 0.5 = 33.5, truncated to 33 px.
        val spacingInPixels = (resources.displayMetrics.density * spacingInDp + 0.5f).toInt()
        // 自定义间距大小
        mRecyclerView.addItemDecoration(SpacesItemDecoration(spacingInPixels))
        mRecyclerView.setPadding(spacingInPixels, 0, 0, 0)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // position indexes the adapter's datas list, so the url and title passed on belong
                // to the tapped cell.
                val data = adapter.datas[position]
                val intent = Intent(this@Activity1, WebActivity::class.java)
                intent.putExtra("url", data.url)
                intent.putExtra("title", data.title)
                startActivity(intent)
            }
        })
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
        mRefreshLayout.setOnRefreshListener(OnRefreshListener {
            mRefreshLayout.finishRefresh()
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_com
    }


}
