package com.frame.core.http.bean;

/**
 * The server's envelope around every answer: a status code, a message and the data.
 * Code "011000" means success.
 */
public class BaseResponse<T> {

    public static final String CODE_OK = "011000";

    private String code;
    private String message;
    private T data;

    public boolean isOk() {
        return CODE_OK.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
