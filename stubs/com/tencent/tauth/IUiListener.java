// Stand-in for QQ connect (com.tencent.tauth, com.tencent.connect), which no registry serves. Plain stand-in for a sign-in and share host (the QQ app): it is not installed here, so sign-in and share end in the listener's onError.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
