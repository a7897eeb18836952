/*
 * Base callback for server requests that turns the network layer's untyped events into typed
 * handling. Successful responses are cast to T and passed to onDataSuccess, which subclasses
 * override. Status errors go through handleError, which shows the server message as a toast and,
 * for the two token codes, also broadcasts TokenInvalidReceiver.TOKEN_ACTION. The context is held
 * weakly, so once it is collected, toasts and broadcasts are skipped without error.
 */
package com.fenralia.common.network;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenralia.common.boardcast.TokenInvalidReceiver;
import com.fenralia.network.NetworkCallback;
import com.fenralia.network.NetworkError;
import com.fenralia.network.api.BaseResponse;

import java.lang.ref.WeakReference;

public abstract class ApiCallback<T extends BaseResponse> implements NetworkCallback {

    /**
     * Server status codes that are handled as a token failure, not just shown.
     */
    private final int tokenInvalidCode = 20001;
    private final int tokenExpiredCode = 20002;

    /**
     * Weak, so a pending request does not keep an activity alive after it is closed.
     */
    private WeakReference<Context> contextRef;

    public ApiCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onProgress(int pro) {
        //default do nothing
    }

    @Override
    public void onStatusError(Object response) {

        // The cast to T erases to BaseResponse, so only a non-BaseResponse object fails here.
        T responseT = (T) response;
        handleError(responseT);

    }

    @Override
    public void onFail(NetworkError error) {

        showToast(error.getMessage());

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object response) {

        // Subclasses receive results by overriding onDataSuccess, not this method.
        onDataSuccess((T) response);
    }

    public void onDataSuccess(T response){

    }

    /**
     * 处理基本异常
     */
    public void handleError(T response) {
        // For code 20001 or 20002 the user sees the message and the broadcast triggers logout and
        // the login route; any other code only shows the message.
        if (response.code == tokenInvalidCode || response.code == tokenExpiredCode) {

            showToast(response.msg);

            Context context = contextRef.get();
            // Without a live context the broadcast is skipped and no logout happens.
            if (context != null) {
                Intent tokeninvalid = new Intent(TokenInvalidReceiver.TOKEN_ACTION);
                tokeninvalid.putExtra("tokenErrorMsg", response.msg);
                context.sendBroadcast(tokeninvalid);
            }
        } else {
            showToast(response.msg);
        }
    }

    private void showToast(String msg) {

        Context context = contextRef.get();
        // The toast is skipped once the context has been collected.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

    }

}
