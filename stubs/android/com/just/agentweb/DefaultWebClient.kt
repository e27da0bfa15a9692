// Stand-in for AgentWeb (io.github.justson:agentweb-core), which no registry here serves: only the
// members this app calls.
package com.just.agentweb

object DefaultWebClient {
    enum class OpenOtherPageWays { ASK }
}
