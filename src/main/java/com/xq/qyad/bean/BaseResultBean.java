/*
 * Reply envelope filled by Gson, holding a code, a message and typed data. doesSuccess is true
 * only when code is 0.
 */
package com.xq.qyad.bean;

public class BaseResultBean<T> {
    private int code;
    private String msg;
    private T data;

    public String getMsg() { return msg; }
    public T getData() { return data; }
    public boolean doesSuccess() { return code == 0; }
}
