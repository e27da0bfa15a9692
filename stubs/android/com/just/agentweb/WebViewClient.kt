// Stand-in for AgentWeb (io.github.justson:agentweb-core), which no registry here serves: the page
// client that the app extends.
package com.just.agentweb

open class WebViewClient : android.webkit.WebViewClient()
