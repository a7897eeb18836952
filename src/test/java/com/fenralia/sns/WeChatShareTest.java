package com.fenralia.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.fenralia.qdzs.wxapi.WXEntryActivity;
import com.fenralia.sns.entity.SnsMedia;
import com.fenralia.sns.entity.SnsPlatform;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatShareTest {

    /** Puts a WeChat app on the device as the served SDK checks it: its package, public signing certificate and API level. */
    public static void installWeChat() throws Exception {
        InputStream in = IWXAPI.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class");
        String classText = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(classText);
        assertTrue(cert.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(cert.group())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.TIMELINE_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private final List<String> results = new ArrayList<>();

    private final SnsShare.ShareListener listener = new SnsShare.ShareListener() {
        @Override
        public void onResult(int status, String msg) {
            results.add(status + " " + msg);
        }

        @Override
        public void onStart() {
        }
    };

    private SnsMedia media() {
        return new SnsMedia("标题", "内容", "http://127.0.0.1/page", SnsMedia.SnsMediaType.TYPE_WEBPAGE);
    }

    /** WeChat answers through the app's WXEntryActivity; the listener of the last share hears it. */
    @Test
    public void weChatAnswerReachesTheShareListener() throws Exception {
        installWeChat();
        SnsShare.share(Robolectric.setupActivity(Activity.class), SnsPlatform.WEIXIN, media(), listener);
        WXEntryActivity entry = Robolectric.setupActivity(WXEntryActivity.class);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertEquals("[4097 分享已取消]", results.toString());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareWithoutWeChatInstalledIsRefused() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SnsShare.share(activity, SnsPlatform.WEIXIN, media(), listener);
        assertEquals("[4099 未安装微信客户端]", results.toString());
    }
}
