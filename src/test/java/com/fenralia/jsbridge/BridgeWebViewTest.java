package com.fenralia.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    /** The page's message reaches the handler by name; the reply goes back to the page's callback id. */
    @Test
    public void pageMessageReachesHandlerAndReplyReachesPageCallback() throws Exception {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final String[] received = new String[1];
        webView.registerHandler("echo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received[0] = data;
                function.onCallBack("{\"code\":0}");
            }
        });
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/page");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));

        BridgeWebView.NativeChannel page = (BridgeWebView.NativeChannel) shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        page.send("{\"handlerName\":\"nobody\",\"data\":\"x\",\"callbackId\":\"js_cb_1\"}");
        page.send("{\"handlerName\":\"echo\",\"data\":\"{\\\"a\\\":1}\",\"callbackId\":\"js_cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"a\":1}", received[0]);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        JSONObject reply = new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
        assertEquals("js_cb_2", reply.getString("responseId"));
        assertEquals("{\"code\":0}", reply.getString("responseData"));
    }
}
