package com.melbetor.android.library.widget.imageviewpager;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * Turns a pager to its next page every switch delay (3 s unless set) between start() and stop().
 */
public class BannerHandler {

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long switchDelay = 3000;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (running && pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                handler.postDelayed(this, switchDelay);
            }
        }
    };

    public BannerHandler(ViewPager pager) {
        this.pager = pager;
    }

    public void setSwitchDelay(long delay) {
        switchDelay = delay;
    }

    public void start() {
        stop();
        running = true;
        handler.postDelayed(next, switchDelay);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }
}
