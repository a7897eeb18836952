package com.pingan.im.imlibrary.api;

import com.fenralia.http.PaHttpException;
import com.fenralia.http.network.ResponseWrapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of an IM HTTP API call, on the main thread: onSuccess with the reply's "data" parsed as T
 * (code 0), else onFailure; onFinal runs after either. T is read from the subclass's type argument.
 */
public abstract class PaJsonResponseCallback<T> {

    public abstract void onSuccess(int code, String msg, T data, ResponseWrapper responseWrapper);

    public abstract void onFailure(int code, String msg, PaHttpException e);

    public void onFinal() {
    }

    /** The T of new PaJsonResponseCallback&lt;T&gt;() {…}. */
    Type dataType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
