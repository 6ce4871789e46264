// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served): Android's own client.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
