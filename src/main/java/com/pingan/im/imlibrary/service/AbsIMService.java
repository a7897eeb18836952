/*
 * Runs as a started Android service that sets up the IM API when it is created, passes login
 * requests from intents to that API, and routes the SDK's callbacks to subclasses and the event
 * bus. onCreate must run before onStartCommand, because it assigns the api field that login uses
 * and registers the delegate that receives message, login and profile callbacks. Subclasses supply
 * the app key, the notification rules and the handling of each message. onDestroy removes the
 * delegate and starts the same service class again.
 */
package com.pingan.im.imlibrary.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeNotify;
import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.bean.IMEventActionBean;
import com.pingan.im.imlibrary.util.IMUtil;
import com.fenralia.common.holder.TextHolder;
import com.melbetor.android.library.helper.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class AbsIMService extends Service {

    public static final String ACTION_INIT = "gotyeim.init";

    public IMEventActionBean event = new IMEventActionBean("ACTION_NEW_MESSAGE");
    public static final String ACTION_LOGIN = "gotyeim.login";

    private IMApi api;

    /**
     * Reads the saved credentials from the private "login_config" preferences. Returns a
     * two-element array, name first and password second; either entry is null when it was never
     * stored.
     */
    public static String[] getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_config", Context.MODE_PRIVATE);
        return new String[]{sp.getString("username", null), sp.getString("password", null)};
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only reached through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        api = IMApi.getInstance();
        // The order matters: the selected key is loaded, the API is initialised with the subclass
        // key, offline receiving begins, and only then is the delegate added.
        IMUtil.loadSelectedKey(this);
        api.init(this, getIMKey());
        api.beginReceiveOfflineMessage();
        api.addListener(mDelegate);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A login intent carries "name" and "pwd" extras. If either extra is missing, it is
            // passed to login as null.
            if (ACTION_LOGIN.equals(intent.getAction())) {
                String name = intent.getStringExtra("name");
                String pwd = intent.getStringExtra("pwd");
                api.login(name, pwd);
            } else if (ACTION_INIT.equals(intent.getAction())) {
            }

        } else {

            // The system delivers a null intent when it restarts this sticky service, so the
            // stored credentials are read here.
            String[] tmp = getUser(this);
            if (!TextUtils.isEmpty(tmp[0])) {

            }
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        // 如果Service被终止
        // 尝试重新启动
        IMApi.getInstance().removeListener(mDelegate);
        Intent localIntent = new Intent();
        // Uses getClass() so the concrete subclass, not this abstract class, is started again. The
        // new intent has no action, so onStartCommand takes neither action branch.
        localIntent.setClass(this, getClass());
        startService(localIntent);
        super.onDestroy();
    }

    /**
     * Text reaches initNotify only when the subclass allows notifications; otherwise it is
     * dropped.
     */
    public void notify(String text) {
        if (allowShowNotification()) {
            initNotify(text);
        }
    }

    public abstract void initNotify(String text);

    public abstract boolean allowShowNotification();

    public abstract void onReceiveMsg(final GotyeMessage message);

    public abstract String getIMKey();

    protected abstract void checkUpdateIMUserInfo();

    private GotyeDelegate mDelegate = new GotyeDelegate() {
        @Override
        public void onReceiveMessage(GotyeMessage message) {
            if (message != null && message.getUserData() != null) {
                // The user data bytes are decoded with the platform default charset.
                String customMsg = new String(message.getUserData());
                try {
                    // 自定义数据为JSON时，记录hf_用户的购房意向标记
                    new JSONObject(customMsg);
                    if (message.getSender() != null) {
                        String name = message.getSender().getName();
                        if(!TextUtils.isEmpty(name) &&name.contains("hf_")){

                            // The preference key is the sender name with a suffix. For example,
                            // sender "hf_12" stores true under "hf_12KEY_USERINTENTION".
                            SharedPreferencesHelper.getInstance(getApplicationContext()).putBoolean(message.getSender().getName()+ "KEY_USERINTENTION", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called for every message, including a null one or one without user data.
            onReceiveMsg(message);
        }

        @Override
        public void onLogin(int code, GotyeUser user) {
            // The refresh event is posted whatever the login code is.
            TextHolder msgHolder = new TextHolder("HOME_IM_MSG_REFRESH");
            EventBus.getDefault().post(msgHolder);

        }

        @Override
        public void onGetProfile(int code, GotyeUser user) {
            super.onGetProfile(code, user);
            // Code 0 means success; on any other code the profile is ignored.
            if (code == 0) {
                IMUtil.checkUpdateUserIcon(user);
                checkUpdateIMUserInfo();
            }
        }


        @Override
        public void onModifyUserInfo(int code, GotyeUser user) {
            super.onModifyUserInfo(code, user);
            if (code == 0) {
                IMUtil.checkUpdateUserIcon(user);
            }
        }

        @Override
        public void onStopTalk(int code, GotyeMessage message, boolean receiverStopped) {

        }

        @Override
        public void onReceiveNotify(GotyeNotify notify) {

        }


    };


}
