// Stand-in for AgentWeb (io.github.justson:agentweb-core), which no registry here serves: the
// browser client that the app extends.
package com.just.agentweb

open class WebChromeClient : android.webkit.WebChromeClient()
