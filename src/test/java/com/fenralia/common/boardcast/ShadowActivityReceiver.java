package com.fenralia.common.boardcast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android hands a receiver that an activity registered that activity (BaseActivity's
 * TokenInvalidReceiver checks for it); Robolectric hands the sender's ContextImpl. This passes the
 * registering activity on, as Android does.
 */
@Implements(BroadcastReceiver.class)
public class ShadowActivityReceiver extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver != real) {
                continue;
            }
            for (Stage stage : Stage.values()) {
                for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                    if (activity.getBaseContext() == wrapper.context) {
                        context = activity;
                    }
                }
            }
        }
        super.onReceive(context, intent, abort);
    }
}
