/*
 * Lists Data3 items under a title bar, sharing the fragment_com layout with Fragment2. initView
 * puts a vertical LinearLayoutManager and a lazily made DataAdapter3 on mRecyclerView, and a tap
 * starts DetailActivity3 carrying the item as the "data" extra. loadData, which BaseFragment calls
 * from onResume while isLoaded is false, takes its rows from JsonDataManager.getData3. A pull to
 * refresh is finished at once with no reload.
 */
package com.pelnetec.upu.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.upu.R
import com.pelnetec.upu.activity.DetailActivity3
import com.pelnetec.upu.adapter.BaseRecyclerAdapter
import com.pelnetec.upu.adapter.DataAdapter3
import com.pelnetec.upu.tool.JsonDataManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class Fragment3 : BaseFragment() {
    private val adapter by lazy {
        DataAdapter3(requireContext())
    }

    override fun getLayoutId(): Int {
        return cnt.zhongdaziguan.zdzg.R.layout.fragment_com
    }

    override fun initView(view: View) {
        // this.view is already set here, because onViewCreated runs after onCreateView returned
        // it.
        val titleBar = this.view!!.findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = "动态"
        this.view!!.findViewById<RecyclerView>(R.id.mRecyclerView).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
            adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val intent= Intent(activity,DetailActivity3::class.java)
                    // The position is the one captured when the row was bound.
                    intent.putExtra("data", adapter.datas[position])
                    startActivity(intent)
                }
            })
        }
    }

    override fun loadData() {
        super.loadData()
        // super.loadData runs first to set isLoaded, so later onResume calls do not reload the
        // list.
        adapter.updateData(JsonDataManager.getData3(requireContext()))
    }
    override fun setListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener {
                view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            }
    }
}
