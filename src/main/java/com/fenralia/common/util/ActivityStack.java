/*
 * Singleton that, once registered as the application's lifecycle callbacks, tracks live activities
 * in creation order. Created activities are appended and destroyed ones removed, so the last entry
 * is the newest. The list is static and synchronized, shared by every caller.
 */
package com.fenralia.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 返回Activity栈中的顶部Activity；
 * 获取栈的大小；
 * 结束除指定Activity之外的所有Activity;
 * 结束所有的Activity;
 * 安全结束所有Activity(加了异常捕获的finishAll());
 * </p>
 */

public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static ActivityStack instance;

    private static List<Activity> activities = Collections.synchronizedList(new LinkedList<Activity>());

    private ActivityStack() {
    }

    /**
     * Builds the single instance lazily; synchronized so two threads cannot create two instances.
     */
    public synchronized static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Returns early for activities that were never added, such as ones created before the
        // callbacks were registered, or ones already dropped by finishAll's clear.
        if ((activities == null || activities.isEmpty()) || !activities.contains(activity)) {
            return;
        }
        remove(activity);
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取activity栈的大小
     *
     * @return
     */
    public int size() {
        return activities.size();
    }


    /**
     * 返回Activity栈中的顶部Activity
     *
     * @return
     */
    public Activity top() {
        // Returns the newest activity by creation, which is not necessarily the resumed one.
        // Returns null when the list is empty.
        return (activities != null && !activities.isEmpty()) ? activities.get(activities.size() - 1) : null;
    }

    /**
     * 结束其它除指定Activity之外的其它Activity
     */
    public void finishOthers(Class<?> cls) {
        if (activities != null) {
            for (Activity a :
                    activities) {
                // Compares the exact class, so subclasses of cls are finished too. Activities
                // already finishing or destroyed are skipped.
                if (!a.getClass().equals(cls) && a != null && !a.isDestroyed() && !a.isFinishing()) {
                    a.finish();
                }
            }
        }
    }

    /**
     * 结束activity栈中的所有activity
     */
    public void finishAll() {
        if (activities != null) {
            for (Activity a :
                    activities) {
                a.finish();
            }
            // Clearing right away means the later onActivityDestroyed callbacks find nothing and
            // return early.
            activities.clear();
        }
    }

    public void finishAllSafely() {
        try {
            // Any exception from finishAll is printed instead of thrown.
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
