// Stand-in for the QQ Connect SDK (not served): the result listener of a QQ/Qzone request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
