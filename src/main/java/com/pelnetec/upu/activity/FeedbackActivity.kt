/*
 * Checks a feedback form with description and contact fields and confirms submission with a toast.
 * Nothing is sent anywhere in this code.
 */
package com.pelnetec.upu.activity

import android.text.TextUtils
import android.widget.Toast
import cnt.zhongdaziguan.zdzg.R
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initView() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        btnSubmit.setOnClickListener {
            // Fields are checked in order, description first and then contact. Each is trimmed, so
            // whitespace alone counts as empty. The first blank field gets its own toast and ends
            // the handler.
            if (TextUtils.isEmpty(edtDesc.text.toString().trim())) {
                Toast.makeText(this, "请填写问题描述~", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edtContact.text.toString().trim())) {
                Toast.makeText(this, "请填写您的联系方式~", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Once both fields are filled, the handler only shows a thank-you toast and clears
            // both fields.
            Toast.makeText(this, "我们已经收到您的宝贵建议~", Toast.LENGTH_SHORT).show()
            edtDesc.setText("")
            edtContact.setText("")
        }
    }

}
