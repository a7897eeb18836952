/*
 * Handles the broadcast fired when the user taps a push notification built by PushRecevier. It
 * checks the action, takes the PushBean extra, reports that message as read to the app server,
 * then opens a screen for the message's url. If no activity is on the stack, it starts
 * WelcomeActivity carrying the bean. Otherwise it asks UrlJumpProxy for an in-app intent and falls
 * back to opening the url as a web page.
 */
package com.fenralia.qdzs.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenralia.common.util.ActivityStack;
import com.fenralia.network.DefaultResponseListener;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.api.BaseResponse;
import com.fenralia.qdzs.WelcomeActivity;
import com.fenralia.qdzs.webview.UrlJumpProxy;

public class OnPushClickRecevier extends BroadcastReceiver {

    public static final String ACTION_PUSH_CLICK = OnPushClickRecevier.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the action set by PushRecevier, which is this class's full name, is accepted,
        // compared without case; any other broadcast is ignored.
        if (intent.getAction() == null || !intent.getAction().equalsIgnoreCase(ACTION_PUSH_CLICK)) {
            return;
        }
        PushBean bean = intent.getParcelableExtra("pushBean");
        Log.d("OnPushClickRecevier", "onReceive: bean:" + bean);
        if (bean != null) {
            UploadReadStatusRequest request = new UploadReadStatusRequest();
            // The read report uses the message id and is sent before any navigation.
            request.iMessageID = bean.msgid;
            new HttpNetworkManager<>().postRequest(request, BaseResponse.class, new DefaultResponseListener());
            if(com.alibaba.android.arouter.utils.TextUtils.isEmpty(bean.url)) {
                //推送没有url时，生成默认跳转的url
                bean.url = new Uri.Builder()
                        .scheme("qdzs")
                        .encodedAuthority("view").encodedPath("/homeTabView").encodedQuery("selectedIndex=2").toString();
            }
            Intent toIntent;
            //如果程序没启动，则先启动welcome界面
            if(ActivityStack.getInstance().size() == 0) {
                toIntent = new Intent(context, WelcomeActivity.class);
                // The bean, including any default url filled in above, is forwarded so the startup
                // screen receives it.
                toIntent.putExtra("pushBean", bean);
            } else {
                toIntent = UrlJumpProxy.getIntentByUrl(context, Uri.parse(bean.url));
                if(toIntent == null) {
                    //http 跳转
                    UrlJumpProxy.openUrl(context, Uri.parse(bean.url).toString(), null);
                    return;
                }
            }
            toIntent.setPackage("com.fenralia.qdzs");
            // A receiver's context is not an activity, so a new task flag is needed to start one;
            // setFlags also replaces any flags the proxy intent carried.
            toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(toIntent);
        }
    }


}
