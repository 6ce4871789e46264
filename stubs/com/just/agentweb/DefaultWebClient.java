// Stand-in for AgentWeb (not served): how links to other apps are opened (kept, not acted on).
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
