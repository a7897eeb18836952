package com.fenralia.qdzs.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.qdzs.base.H5Activity;
import com.fenralia.qdzs.business.map.storevisit.MapStoreVisitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlJumpProxyTest {

    /** The kinds of URL a page or a push opens: a view route, a web page kept or opened anew, the browser (other qdzs:// routes: PathReplaceServiceImplTest). */
    @Test
    public void routeUrlsOpenTheirScreens() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BaseWebView web = new BaseWebView(activity);

        UrlJumpProxy.openUrl(activity, "qdzs://view/mapStoreVisit?name=A&address=B", web);
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapStoreVisitActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("B", visit.getStringExtra("address"));

        assertTrue(UrlJumpProxy.filterAndHandleUrl(activity, "http://127.0.0.1/p?_openWith=webView_Blank", web));
        Intent blank = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), blank.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p?_openWith=webView_Blank", blank.getStringExtra("_url"));

        assertTrue(UrlJumpProxy.filterAndHandleUrl(activity, "http://127.0.0.1/k?_openWith=webView_Keep", web));
        assertEquals("http://127.0.0.1/k?_openWith=webView_Keep", shadowOf(web).getLastLoadedUrl());

        assertTrue(UrlJumpProxy.filterAndHandleUrl(activity, "http://127.0.0.1/b?_openWith=browser", web));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        assertFalse(UrlJumpProxy.filterAndHandleUrl(activity, "http://127.0.0.1/plain", web));
    }
}
