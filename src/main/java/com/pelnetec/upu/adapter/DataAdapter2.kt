/*
 * Binds Data2 items into rows of the item_2 layout, reading the item at the bound position from
 * the base list, loading its url into ivPre and putting its title in tvA.
 */
package com.pelnetec.upu.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import cnt.zhongdaziguan.zdzg.R
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.pelnetec.upu.tool.Data2
import com.pelnetec.upu.tool.GlideImageLoader
import com.template.common.adapter.BaseRecyclerHolder

class DataAdapter2(context: Context) : BaseRecyclerAdapter<Data2>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_2
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val data = mDatas[position]
        val ivPre = holder.getView(R.id.ivPre) as QMUIRadiusImageView
        val tvA = holder.getView(R.id.tvA) as TextView

        // Uses loadImage, not the loadImageNoPlaceholder call that DataAdapter1 makes.
        GlideImageLoader.create(ivPre).loadImage(data.url)
        tvA.setText(data.title)
    }



}
