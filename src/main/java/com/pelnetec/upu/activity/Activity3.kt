/*
 * Shows the items from JsonDataManager.getData3 as a vertical list and opens DetailActivity3 for a
 * tapped item, passing the whole item in the "data" extra. Following BaseActivity's call order,
 * initView attaches the adapter before loadData fills it. Pull-to-refresh ends at once without
 * reloading.
 */
package com.pelnetec.upu.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.adapter.BaseRecyclerAdapter
import com.pelnetec.upu.adapter.DataAdapter3
import com.pelnetec.upu.tool.JsonDataManager
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_com.*

class Activity3 : BaseActivity() {

    private val adapter: DataAdapter3 by lazy {
        DataAdapter3(this)
    }

    override fun loadData() {
        super.loadData()
        adapter.updateData(JsonDataManager.getData3(this))
    }

    override fun initView() {
        titleBar.centerTextView.text = "动态"
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The item is sent under the key "data", which is the key DetailActivity3 reads
                // with getParcelableExtra. If one side is renamed, the detail screen shows
                // nothing.
                startActivity(Intent(this@Activity3, DetailActivity3::class.java)
                    .putExtra("data", adapter.datas[position]))
            }
        })
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish()}
        mRefreshLayout.setOnRefreshListener(OnRefreshListener {
            mRefreshLayout.finishRefresh()
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_com
    }


}
