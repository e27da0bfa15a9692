// Stand-in for AgentWeb (io.github.justson:agentweb-core), which no registry here serves: only the
// members this app calls, written from its callers. An android.webkit.WebView does the work.
package com.just.agentweb

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView

/**
 * A WebView placed into the given parent with the given clients. Built by the chain that starts at
 * with(activity) and ends at go(url), which loads the url.
 */
class AgentWeb private constructor(val webCreator: WebCreator) {

    val webLifeCycle = WebLifeCycle(webCreator.webView)

    /**
     * The back key goes back in the page's history while it has one.
     */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webCreator.webView.canGoBack()) {
            webCreator.webView.goBack()
            return true
        }
        return false
    }

    enum class SecurityType { STRICT_CHECK }

    class WebCreator(val webView: WebView)

    class WebLifeCycle(private val webView: WebView) {
        fun onDestroy() {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
    }

    /**
     * Collects the settings; the security type, the way other apps' pages open, the unknown-url
     * interception and the progress indicator are taken and left to the WebView's defaults.
     */
    class Builder internal constructor(private val activity: Activity) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var webChromeClient: android.webkit.WebChromeClient? = null
        private var webViewClient: android.webkit.WebViewClient? = null

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun useDefaultIndicator() = this

        fun setWebChromeClient(client: android.webkit.WebChromeClient) = apply { webChromeClient = client }

        fun setWebViewClient(client: android.webkit.WebViewClient) = apply { webViewClient = client }

        fun setSecurityType(type: SecurityType) = this

        fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays) = this

        fun interceptUnkownUrl() = this

        fun createAgentWeb(): Builder {
            checkNotNull(parent) { "ViewGroup is null,Please check your parameters ." }
            return this
        }

        fun ready() = this

        fun go(url: String?): AgentWeb {
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            webChromeClient?.let { webView.webChromeClient = it }
            webViewClient?.let { webView.webViewClient = it }
            parent!!.addView(webView, layoutParams)
            if (url != null) webView.loadUrl(url)
            return AgentWeb(WebCreator(webView))
        }
    }

    companion object {
        fun with(activity: Activity) = Builder(activity)
    }
}
