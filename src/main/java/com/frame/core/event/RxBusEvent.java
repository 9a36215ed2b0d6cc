package com.frame.core.event;

/**
 * Event posted on the RxBus: a code that tells the receivers what happened, and up to three values.
 */
public class RxBusEvent<T> {

    private int code;
    private T data;
    private Object data1;
    private Object data2;

    public RxBusEvent(int code) {
        this.code = code;
    }

    public RxBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public RxBusEvent(int code, T data, Object data1) {
        this(code, data);
        this.data1 = data1;
    }

    public RxBusEvent(int code, T data, Object data1, Object data2) {
        this(code, data, data1);
        this.data2 = data2;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Object getData1() {
        return data1;
    }

    public Object getData2() {
        return data2;
    }
}
