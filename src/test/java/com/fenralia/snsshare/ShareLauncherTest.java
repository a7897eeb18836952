package com.fenralia.snsshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.fenralia.sns.WeChatShareTest;
import com.fenralia.sns.entity.SnsPlatform;
import com.fenralia.sns.share.WeiboShare;
import com.fenralia.snsshare.iconfont.HaofangIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareLauncherTest {

    private final List<SnsPlatform> picked = new ArrayList<>();

    /** Opens the share panel as the page's shareSns does and taps the platform at the given place. */
    private Activity shareAndPick(int position) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareBean bean = new ShareBean();
        bean.setShareTitle("标题");
        bean.setShareContent("内容");
        bean.setShareWebUrl("http://127.0.0.1/page");
        bean.setShareIconResId(com.fenralia.qdzs.R.mipmap.ic_launcher);
        ShareViewIcons icons = new ShareViewIcons(activity);
        icons.addIcon(SnsPlatform.SMS, HaofangIcon.SHARE_MESSAGR);
        icons.addIcon(SnsPlatform.WEIXIN, HaofangIcon.WEIXIN);
        icons.addIcon(SnsPlatform.WEIXIN_CIRCLE, HaofangIcon.WEIXIN_CIRCLE);
        icons.addIcon(SnsPlatform.COPY, HaofangIcon.COPY_LINK);
        icons.addIcon(SnsPlatform.WEIBO, HaofangIcon.WEIBI);
        ShareLauncher.share(activity, icons, bean, new IShare.ItemClickCallback() {
            @Override
            public void onItemClick(PopupWindow window, View view, SnsPlatform platform) {
                picked.add(platform);
            }
        }, null);

        PopupWindow panel = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) panel.getContentView().findViewById(R.id.share_recyclerview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 1280);
        assertEquals(5, grid.getChildCount());
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pub_share_item_icon_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        Activity activity = shareAndPick(3);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[COPY]", picked.toString());
    }

    @Test
    public void friendAndMomentsSharesReachWeChatWithTitleTextAndUrl() throws Exception {
        WeChatShareTest.installWeChat();
        for (int scene = 0; scene < 2; scene++) {
            Activity activity = shareAndPick(1 + scene);
            Intent toWeChat = null;
            for (int wait = 0; toWeChat == null && wait < 100; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                toWeChat = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            assertEquals(scene, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            assertEquals("标题", toWeChat.getStringExtra("_wxobject_title"));
            assertEquals("内容", toWeChat.getStringExtra("_wxobject_description"));
            assertEquals("http://127.0.0.1/page", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
            assertTrue(toWeChat.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        }
        assertEquals("[WEIXIN, WEIXIN_CIRCLE]", picked.toString());
    }

    @Test
    public void aFirstWeiboShareSignsInStoresTheAccountAndReachesWeiboWithTextAndUrl() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 10351;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        Activity activity = shareAndPick(4);
        Intent toWeibo = null;
        for (int wait = 0; toWeibo == null && wait < 100; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            toWeibo = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("com.sina.weibo", toWeibo.getPackage());
        assertEquals("内容  http://127.0.0.1/page", toWeibo.getStringExtra("_weibo_message_text"));
        assertTrue(new WeiboShare(activity, SnsPlatform.WEIBO).isAuthValid());
    }

    @Test
    public void smsOpensTheComposerWithTextAndUrl() {
        Activity activity = shareAndPick(0);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("内容http://127.0.0.1/page", sms.getStringExtra("sms_body"));
    }
}
