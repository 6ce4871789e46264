// Stand-in for the iFlytek guide library's MSC voice manager (vendor speech SDK + native code, not
// available): recording starts and stops, but no recognizer runs, so the dictated text is empty.
package com.iflytek.core_lib.msc;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MscManager {

    private static MscManager instance;
    private BridgeWebView webView;
    private boolean recording;

    private MscManager() {
    }

    public static synchronized MscManager getInstance(Context context) {
        if (instance == null) {
            instance = new MscManager();
        }
        return instance;
    }

    public void initBridge(BridgeWebView webView) {
        this.webView = webView;
    }

    public IatResponse startRecord() {
        recording = true;
        return new IatResponse();
    }

    public IatResponse stopRecord() {
        recording = false;
        return new IatResponse();
    }
}
