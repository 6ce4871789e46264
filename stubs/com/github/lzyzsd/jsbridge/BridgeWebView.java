// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd:jsbridge, not served). The page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback); the call reaches the handler
// registered under that name through a JavaScript interface, and the handler's answer goes back to
// the page's callback. BridgeWebViewClient installs the page side when a page finishes loading.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String PAGE_SIDE = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "window.WebViewJavascriptBridge={_cb:{},_id:0,"
            + "callHandler:function(n,d,cb){var id='cb_'+(++this._id);if(cb)this._cb[id]=cb;"
            + "BridgeNative.call(n,typeof d==='string'?d:JSON.stringify(d),id);},"
            + "_callback:function(id,data){var f=this._cb[id];if(f){delete this._cb[id];f(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "BridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Runs the handler registered under name with data; its answer goes to the page callback id. */
    @JavascriptInterface
    public void call(final String name, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(name);
                // A name with no registered handler is dropped here and the page callback never
                // fires, while the library passes such calls to its default handler.
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        loadUrl("javascript:WebViewJavascriptBridge._callback(" + JSONObject.quote(callbackId)
                                + "," + JSONObject.quote(answer) + ");");
                    }
                });
            }
        });
    }
}
