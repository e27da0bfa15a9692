/*
 * Binds Data3 items into rows of the item_3 layout: each row reads the item at its position from
 * the base list, fills tvDesc, tvTime and tvTitle from the item's desc, time and title, and loads
 * its url into ivPre.
 */
package com.pelnetec.upu.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.tool.Data3
import com.pelnetec.upu.tool.GlideImageLoader
import com.template.common.adapter.BaseRecyclerHolder

class DataAdapter3(context: Context) : BaseRecyclerAdapter<Data3>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_3
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val data = mDatas[position]
        val tvDesc = holder.getView(R.id.tvDesc) as TextView
        // ivPre is cast to a plain ImageView here, while the other two adapters cast it to
        // QMUIRadiusImageView.
        val ivPre = holder.getView(R.id.ivPre) as ImageView
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val tvTime = holder.getView(R.id.tvTime) as TextView
        tvDesc.setText(data.desc)
        tvTime.setText(data.time)

        GlideImageLoader.create(ivPre).loadImage(data.url)
        tvTitle.setText(data.title)
    }
}
