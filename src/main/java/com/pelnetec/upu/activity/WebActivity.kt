/*
 * Shows the page named by the "url" intent extra in an AgentWeb-managed WebView, filling the
 * container layout. The title bar's left button closes the screen. Its centre text shows the page
 * title unless a non-empty "title" extra is supplied. Pause, resume and destroy are forwarded to
 * the WebView. mAgentWeb is assigned in initView, and onKeyDown, onPause and onResume dereference
 * it with !!, so they depend on initView having run first.
 */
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
import com.just.agentweb.WebViewClient
import com.just.agentweb.WebChromeClient
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class WebActivity : BaseActivity() {
    /**
     * Null until initView builds it; onDestroy checks for null, the other callbacks do not.
     */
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
        // Builds the WebView with a progress indicator, the two clients below and strict security
        // checking. Links leading to other apps prompt the user first, and unknown URL schemes are
        // intercepted.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<LinearLayout>(UpuR.id.container),
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url"))
    }

    /**
     * Passes navigation decisions straight to the library's default handling; onPageStarted does
     * nothing.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            val stringExtra = intent.getStringExtra("title")
            // A null or empty "title" extra counts as absent, so the page's own title is shown.
            if (stringExtra == null || stringExtra.isEmpty()) {
                findViewById<CommonTitleBar?>(UpuR.id.titleBar).centerTextView.text = title
            } else {
                findViewById<CommonTitleBar?>(UpuR.id.titleBar).centerTextView.text = stringExtra
            }

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb gets the key first; the default activity handling runs only when it returns
        // false.
        return if (mAgentWeb!!.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        val webView = mAgentWeb!!.webCreator.webView
        if (webView != null) {
            webView.onPause()
            // pauseTimers is process-wide and affects every WebView, so onResume must call
            // resumeTimers to match.
            webView.pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        val webView = mAgentWeb!!.webCreator.webView
        if (webView != null) {
            webView.onResume()
            webView.resumeTimers()
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against initView never having assigned mAgentWeb.
        if (mAgentWeb != null) {
            mAgentWeb!!.webLifeCycle.onDestroy()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
