/*
 * Binds Data1 items into rows of the item_1 layout: for each data row it takes the item at that
 * position from the base list, sets its title on tvTitle and loads its pre value into ivPre
 * through GlideImageLoader without a placeholder.
 */
package com.pelnetec.upu.adapter

import android.content.Context
import android.widget.TextView
import cnt.zhongdaziguan.zdzg.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.pelnetec.upu.tool.Data1
import com.pelnetec.upu.tool.GlideImageLoader
import com.template.common.adapter.BaseRecyclerHolder

class DataAdapter1(context: Context) : BaseRecyclerAdapter<Data1>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_1
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val data = mDatas[position]
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val ivPre = holder.getView(R.id.ivPre) as QMUIRadiusImageView

        tvTitle.setText(data.title)
        GlideImageLoader.create(ivPre).loadImageNoPlaceholder(data.pre)


    }
}
