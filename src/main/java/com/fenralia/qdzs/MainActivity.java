/*
 * Home screen: the bottom bar's five tabs (0 home, 1 data, 2 messages, 3 mine, 4 debug) over a
 * pager that does not swipe. selectedIndex arrives as a String extra, also through onNewIntent;
 * the messages tab's badge adds the system and IM unread counts the app posts.
 */
package com.fenralia.qdzs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenralia.common.BaseActivity;
import com.fenralia.common.holder.TextHolder;
import com.fenralia.common.widget.BottomLayout;
import com.fenralia.common.widget.CustomViewPager;
import com.fenralia.qdzs.business.DataFragment;
import com.fenralia.qdzs.business.DebugFragment;
import com.fenralia.qdzs.business.FragmentPagerListAdapter;
import com.fenralia.qdzs.business.HomePageFragment;
import com.fenralia.qdzs.business.MessageFragment;
import com.fenralia.qdzs.business.MineFragment;
import com.fenralia.qdzs.upgrade.UpgradeApkInstallReceiver;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.fenralia.qdzs.upgrade.version.VersionConfig;
import com.pingan.im.imlibrary.base.IMApi;
import com.pingan.im.imlibrary.business.p2p.bean.ImEventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private CustomViewPager pager;
    private BottomLayout bottomLayout;
    /** Unread system messages, as MessageFragment last posted them. */
    private int systemUnread;
    /** Checks for a new version as it is created; hears the download's broadcasts. */
    private UpgradeApkInstallReceiver upgradeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (CustomViewPager) findViewById(R.id.main_pager);
        bottomLayout = (BottomLayout) findViewById(R.id.main_bottom_layout);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomePageFragment());
        fragments.add(new DataFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MineFragment());
        fragments.add(new DebugFragment());
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentPagerListAdapter<>(getSupportFragmentManager(), fragments, null));
        bottomLayout.setOnIntemSelectedListener(new BottomLayout.OnItemSelectedListener() {
            @Override
            public void onTabSelected(int id) {
                pager.setCurrentItem(id, false);
            }
        });
        selectTab(getIntent());
        EventBus.getDefault().register(this);
        registerUpgradeReceiver();
        startPush();
    }

    /**
     * Binds this device to the push service; the bind reaches PushRecevier, which keeps the push
     * user id and reports it to the server for the signed-in user.
     */
    private void startPush() {
        PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, getString(R.string.push_api_key));
    }

    private void registerUpgradeReceiver() {
        upgradeReceiver = new UpgradeApkInstallReceiver(this, new UpgradeApkInstallReceiver.OnUpgradeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
        IntentFilter filter = new IntentFilter(VersionConfig.ACTION_UPGRADE_APK_INSTALL);
        filter.addAction(VersionConfig.ACTION_UPGRADE_APK_PROGRESS);
        filter.addAction(VersionConfig.ACTION_UPGRADE_APK_DOWNLOADERROR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(upgradeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(upgradeReceiver, filter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        String selectedIndex = intent == null ? null : intent.getStringExtra("selectedIndex");
        int index = TextUtils.isEmpty(selectedIndex) ? 0 : Integer.parseInt(selectedIndex);
        bottomLayout.onTabClick(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextHolder(TextHolder holder) {
        if ("HOME_SYSTEM_MSG_REFRESH".equals(holder.getText())) {
            systemUnread = holder.count;
            refreshUnread();
        } else if ("HOME_IM_MSG_REFRESH".equals(holder.getText())) {
            refreshUnread();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImEvent(ImEventBean event) {
        refreshUnread();
    }

    private void refreshUnread() {
        bottomLayout.setUnadCont(systemUnread + IMApi.getInstance().getTotalUnreadMessageCount());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(upgradeReceiver);
        super.onDestroy();
    }
}
