/*
 * Shows one Data3 item received from Activity3: its image loaded from url, its title in the title
 * bar and its description.
 */
package com.pelnetec.upu.activity

import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.tool.Data3
import com.pelnetec.upu.tool.GlideImageLoader
import kotlinx.android.synthetic.main.activity_detail_3.*

class DetailActivity3 : BaseActivity() {
    
    var data: Data3? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_3
    }

    override fun initView() {
        val data: Data3? = intent.getParcelableExtra("data")
        // If the "data" extra is missing, no image is loaded and the views keep their layout
        // defaults.
        if (data != null) {
            GlideImageLoader.create(ivPre).loadImageNoPlaceholder(data.url)
            titleBar.centerTextView.text = data.title
            tvDesc.text = data.desc
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish()}
    }

}
