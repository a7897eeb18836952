package com.fenralia.qdzs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.fenralia.common.user.UserInfo;
import com.fenralia.common.util.StatisConfig;
import com.fenralia.jsbridge.BridgeWebView;
import com.fenralia.qdzs.R;
import com.fenralia.qdzs.business.StubSession;
import com.fenralia.qdzs.business.cityselect.CityBean;
import com.fenralia.qdzs.business.cityselect.CitySelectActivity;
import com.fenralia.qdzs.intent.PageRouter;
import com.fenralia.qdzs.webview.BaseWebView;
import com.fenralia.qdzs.webview.WebViewContainer;
import com.melbetor.android.library.DeviceInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @BeforeClass
    public static void startServer() {
        StubSession.start();
    }

    @AfterClass
    public static void stopServer() {
        StubSession.stop();
    }

    private static BaseWebView webViewOf(H5Activity page) {
        return ((WebViewContainer) page.findViewById(R.id.subsequent_webview_container)).getWebView();
    }

    /** The page's message to a handler; the reply the page's callback gets. */
    private static JSONObject callFromPage(BaseWebView web, String message) throws Exception {
        ((BridgeWebView.NativeChannel) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME)).send(message);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        JSONObject reply = new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
        return new JSONObject(reply.getString("responseData"));
    }

    @Test
    public void pageFromPageRouterLoadsWithSessionParametersBeforeTheRoute() {
        UserInfo.token = "T1";
        UserInfo.cityId = "3";
        UserInfo.role = "2";
        Activity from = Robolectric.setupActivity(Activity.class);
        PageRouter.openH5(from, PageRouter.companyDetailUrl(7));
        Intent open = shadowOf(from).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        String loaded = shadowOf(webViewOf(page)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("/qdzs/h5/pageinit_index?sToken=T1&city_id=3&iRole=2#/company_detail/7"));
    }

    @Test
    public void handlersAnswerThePage() throws Exception {
        Intent open = new Intent().putExtra("_url", StatisConfig.getUrl() + "qdzs/h5/pageinit_index?#/a");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        BaseWebView web = webViewOf(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());

        JSONObject version = callFromPage(web, "{\"handlerName\":\"getVersionName\",\"callbackId\":\"c1\"}");
        assertEquals(0, version.getInt("code"));
        assertEquals(DeviceInfo.VersionName, version.getJSONObject("data").getString("version"));

        JSONObject refused = callFromPage(web, "{\"handlerName\":\"setRightItem\",\"data\":\"{\\\"type\\\":\\\"menu\\\"}\",\"callbackId\":\"c2\"}");
        assertEquals(1, refused.getInt("code"));
        assertEquals("setRightItem failed, unsupported type", refused.getString("msg"));

        View loadingView = page.findViewById(R.id.view_webview_container_progress);
        assertEquals(0, callFromPage(web, "{\"handlerName\":\"handleLoadingView\",\"data\":\"{\\\"show\\\":\\\"0\\\"}\",\"callbackId\":\"c6\"}").getInt("code"));
        assertEquals(View.GONE, loadingView.getVisibility());
        assertEquals(0, callFromPage(web, "{\"handlerName\":\"handleLoadingView\",\"data\":\"{\\\"show\\\":\\\"1\\\"}\",\"callbackId\":\"c7\"}").getInt("code"));
        assertEquals(View.VISIBLE, loadingView.getVisibility());
    }

    @Test
    public void cityPickedForThePageGoesBackToItsCallback() throws Exception {
        Intent open = new Intent().putExtra("_url", StatisConfig.getUrl() + "qdzs/h5/pageinit_index?#/a");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        BaseWebView web = webViewOf(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ((BridgeWebView.NativeChannel) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME))
                .send("{\"handlerName\":\"getSelectedCity\",\"callbackId\":\"c3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectActivity.class.getName(), picker.getComponent().getClassName());

        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city", new CityBean(21, "上海")));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        JSONObject reply = new JSONObject(new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m")).getString("responseData"));
        assertEquals(0, reply.getInt("code"));
        assertEquals(21, reply.getJSONObject("data").getInt("mCityId"));
        assertEquals("上海", reply.getJSONObject("data").getString("mCityName"));
    }

    @Test
    public void backWhileThePageConfirmsIsHandedToThePage() throws Exception {
        Intent open = new Intent().putExtra("_url", StatisConfig.getUrl() + "qdzs/h5/pageinit_index?#/a");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        BaseWebView web = webViewOf(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ((BridgeWebView.NativeChannel) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME))
                .send("{\"handlerName\":\"confirmStatus\",\"data\":\"{\\\"status\\\":\\\"0\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("closeConfirm"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void uploadWithNoImageChosenTellsThePage() throws Exception {
        Intent open = new Intent().putExtra("_url", StatisConfig.getUrl() + "qdzs/h5/pageinit_index?#/a");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        BaseWebView web = webViewOf(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ((BridgeWebView.NativeChannel) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME))
                .send("{\"handlerName\":\"uploadImages\",\"data\":\"{\\\"uploadId\\\":\\\"u1\\\",\\\"maxNum\\\":3}\",\"callbackId\":\"c4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("未选择图片"));
    }

    @Test
    public void chosenImagesAreUploadedAndThePageGetsTheirKeys() throws Exception {
        StubSession.login();
        Intent open = new Intent().putExtra("_url", StatisConfig.getUrl() + "qdzs/h5/pageinit_index?#/a");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        final BaseWebView web = webViewOf(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ((BridgeWebView.NativeChannel) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME))
                .send("{\"handlerName\":\"uploadImages\",\"data\":\"{\\\"uploadId\\\":\\\"u1\\\",\\\"channelName\\\":\\\"visit\\\",\\\"maxNum\\\":3}\",\"callbackId\":\"c5\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;

        File photo = new File(page.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StubSession.idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("c5"));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        JSONObject reply = new JSONObject(new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m")).getString("responseData"));
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        JSONObject image = reply.getJSONArray("data").getJSONObject(0);
        assertEquals("photo.png", image.getString("sFilename"));
        try (InputStream stored = new URL(StubSession.server.baseUrl() + "download/" + image.getString("sKey")).openStream()) {
            assertEquals(4, stored.readAllBytes().length);
        }
    }
}
