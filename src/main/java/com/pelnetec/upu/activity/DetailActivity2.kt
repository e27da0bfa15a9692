/*
 * Shows one Data2 item received from Activity2: its image loaded from url, its description, its
 * title in the title bar and its phone number.
 */
package com.pelnetec.upu.activity

import cnt.zhongdaziguan.zdzg.R
import com.pelnetec.upu.tool.Data2
import com.pelnetec.upu.tool.GlideImageLoader
import kotlinx.android.synthetic.main.activity_detail_2.*

class DetailActivity2 : BaseActivity() {
    
    var data: Data2? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_2
    }

    override fun initView() {
        val data: Data2? = intent.getParcelableExtra("data")
        // If the "data" extra is missing, no image is loaded and the views keep their layout
        // defaults.
        if (data != null) {
            GlideImageLoader.create(ivPre).loadImageNoPlaceholder(data.url)
            tv3.text = data.desc
            titleBar.centerTextView.text = data.title
            tv4.text = data.phone
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish()}
    }

}
