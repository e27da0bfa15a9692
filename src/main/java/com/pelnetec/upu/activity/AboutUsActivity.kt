package com.pelnetec.upu.activity

import android.content.Intent
import cnt.zhongdaziguan.zdzg.R
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        // The year is fixed in the format string and only the app name is filled in, so the result
        // is "©2023 " followed by the app_name string.
        tvCopyright.text =
            String.format(
                "©2023 %s", getString(R.string.app_name)
            )
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish()}
        llEmail.setOnClickListener {
        }
        tvZhengChe.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java).putExtra(
                "url",
                "file:///android_asset/ppp.html"
            ))
        }
        tvXieyi.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java).putExtra(
                "url",
                "file:///android_asset/uaa.html"
            ))
        }
    }

}
