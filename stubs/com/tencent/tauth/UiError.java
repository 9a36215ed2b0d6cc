// Stand-in for QQ connect (com.tencent.tauth, com.tencent.connect), which no registry serves. Plain stand-in for a sign-in and share host (the QQ app): it is not installed here, so sign-in and share end in the listener's onError.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
