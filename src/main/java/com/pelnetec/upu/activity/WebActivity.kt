package com.pelnetec.upu.activity

import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout

import cnt.zhongdaziguan.zdzg.R
import com.android.upu.R as UpuR

import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.d1_2
import com.just.agentweb.v0_2
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class WebActivity : BaseActivity() {
    var mAgentWeb: AgentWeb? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun setListener() {
        findViewById<CommonTitleBar?>(UpuR.id.titleBar).leftImageButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        val builder = AgentWeb.a_2(this)
        builder.b = findViewById<LinearLayout>(UpuR.id.container)
        builder.d = LinearLayout.LayoutParams(-1, -1)
        builder.c = true
        builder.f = mWebChromeClient
        builder.e = mWebViewClient
        builder.g = AgentWeb.SecurityType.STRICT_CHECK
        builder.i = DefaultWebClient.OpenOtherPageWays.ASK
        builder.j = true
        if (builder.k == 1 && builder.b == null) {
            throw NullPointerException("ViewGroup is null,Please check your parameters .")
        }
        val prepared = AgentWeb.b_2(AgentWeb(builder))
        prepared.b()
        mAgentWeb = prepared.a(intent.getStringExtra("url"))
    }

    private val mWebViewClient: d1_2 = object : d1_2() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val mWebChromeClient: v0_2 = object : v0_2() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            val stringExtra = intent.getStringExtra("title")
            if (stringExtra == null || stringExtra.isEmpty()) {
                findViewById<CommonTitleBar?>(UpuR.id.titleBar).centerTextView.text = title
            } else {
                findViewById<CommonTitleBar?>(UpuR.id.titleBar).centerTextView.text = stringExtra
            }

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (mAgentWeb!!.a(keyCode)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        val webView = mAgentWeb!!.n.a
        if (webView != null) {
            webView.onPause()
            webView.pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        val webView = mAgentWeb!!.n.a
        if (webView != null) {
            webView.onResume()
            webView.resumeTimers()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mAgentWeb != null) {
            val n = mAgentWeb!!.n
            n?.a()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
