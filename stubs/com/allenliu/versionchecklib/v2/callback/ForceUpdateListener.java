// Stand-in for CheckVersionLib 2.x (not served): the user declined a forced update.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
