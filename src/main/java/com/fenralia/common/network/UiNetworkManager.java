/*
 * Network manager tied to one activity that adds a loading spinner and main-thread result delivery
 * to HttpNetworkManager. requestWithLoading shows the spinner before sending. dispatchResult and
 * notifyFail dismiss it when the request ends. dispatchResult can defer delivery by posting a
 * runnable to a main-looper handler and records it in pendingRunnables, so cancelAll can both
 * cancel network work and remove results not yet delivered.
 */
package com.fenralia.common.network;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fenralia.common.util.LoadingProgressHelper;
import com.fenralia.network.HttpNetworkManager;
import com.fenralia.network.NetworkCallback;
import com.fenralia.network.NetworkError;
import com.fenralia.network.api.BaseRequest;
import com.fenralia.network.api.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UiNetworkManager extends HttpNetworkManager {

    /**
     * Replaced in the constructor by the activity's canonical class name, which is null for
     * anonymous classes.
     */
    private String tag = "HttpNetworkManagerWithUI";

    private WeakReference<FragmentActivity> activityRef;

    private LoadingProgressHelper loadingHelper;

    private Handler mainHandler;

    private Handler delayHandler;

    private boolean delayEnabled = true;

    private long delayMillis;

    private List<Object> pendingObjects = new ArrayList<>();
    /**
     * Runnables posted by dispatchResult and not yet run; cancelAll removes them from the handler.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();

    public UiNetworkManager(FragmentActivity activity) {
       super();
        activityRef = new WeakReference<FragmentActivity>(activity);
        tag = activity.getClass().getCanonicalName();
        // The spinner is bound to this activity, so each manager shows it over its own screen.
        loadingHelper = new LoadingProgressHelper(activity);

        // Main looper, so deferred results run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        delayHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These request overrides only delegate to the parent and add no UI behavior.
     */
    @Override
    public void postRequest(BaseRequest request, Class className, NetworkCallback callback) {
        super.postRequest(request, className, callback);
    }

    @Override
    public void getRequest(BaseRequest request, Class className, NetworkCallback callback) {
        super.getRequest(request, className, callback);
    }

    @Override
    public void downloadFile(BaseRequest request, NetworkCallback callback) {
        super.downloadFile(request, callback);
    }


    @Override
    public void cancelAll() {
        super.cancelAll();

        // No result will arrive to dismiss the spinner after a cancel, so it is dismissed here.
        loadingHelper.dismissLoadingProgress();

        // Removing the queued runnables stops results of cancelled requests from reaching
        // callbacks later.
        if (mainHandler != null && pendingRunnables != null && pendingRunnables.size() > 0) {
            for (Runnable pendingObject : pendingRunnables) {
                mainHandler.removeCallbacks(pendingObject);
            }
            pendingRunnables.clear();
        }
    }

    @Override
    public void sendRequest(String url, BaseRequest request, Class className, NetworkCallback callback) {
        super.sendRequest(url, request, className, callback);
    }

    public <T extends BaseResponse> void requestWithLoading(String url, AppServerRequest request, Class className, NetworkCallback<T> callback) {
        if (request.isShowLoading()) {
            // Shown before sending; dispatchResult or notifyFail dismisses it.
            loadingHelper.showDefaultLoadingProgress();
        }
        super.sendRequest(url, request, className, callback);
    }

    @Override
    protected void dispatchResult(final NetworkCallback callback, final Object data) {
        // Deferral happens only when setDelay gave enabled=false and a positive millis; the
        // defaults (true, 0) dispatch at once.
        if (!delayEnabled && delayMillis > 0) {
            final Runnable run = new Runnable() {
                @Override
                public void run() {
                    UiNetworkManager.super.dispatchResult(callback, data);
                    // Removes itself once run, so cancelAll only goes through runnables still
                    // pending.
                    pendingRunnables.remove(this);
                }
            };
            // Recorded before posting, so a cancelAll that comes first can still find and remove
            // it.
            pendingRunnables.add(run);
            mainHandler.postDelayed(run, delayMillis);
        } else {
            super.dispatchResult(callback, data);
        }
        // Runs even when delivery is deferred, so the spinner closes before the callback is
        // called.
        loadingHelper.dismissLoadingProgress();

    }

    @Override
    protected void notifyFail(Object request, NetworkCallback canceller, NetworkError errorType) {
        super.notifyFail(request, canceller, errorType);
        // Dismissed after the parent reports the failure, so failed requests do not leave the
        // spinner up.
        loadingHelper.dismissLoadingProgress();
    }

    /**
     * Takes effect for results dispatched after the call; runnables already posted keep their
     * delay.
     */
    public void setDelay(boolean enabled, long millis) {
        this.delayEnabled = enabled;
        this.delayMillis = millis;
    }
}
