/*
 * Starts ImService for any broadcast it receives, without reading the intent's action or extras.
 */
package com.fenralia.qdzs.business.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartImServiceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, ImService.class);
        context.startService(service);
    }
}
