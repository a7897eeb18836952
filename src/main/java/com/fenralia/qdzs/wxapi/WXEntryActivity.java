package com.fenralia.qdzs.wxapi;

import com.fenralia.sns.wxapi.SnsWXEntryActivity;

/**
 * WeChat answers a share by starting {@code <package>.wxapi.WXEntryActivity}; this is the app's.
 */
public class WXEntryActivity extends SnsWXEntryActivity {
}
