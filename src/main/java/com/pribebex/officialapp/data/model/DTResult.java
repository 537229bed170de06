package com.pribebex.officialapp.data.model;

/**
 * Envelope of every API reply: code 1 is success and data holds the payload; extra is an optional
 * JSON string.
 */
public class DTResult<T> {

    private int code;
    private String msg;
    private T data;
    private String extra;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
