package com.pribebex.officialapp.data.exception;

/**
 * A result the server answered with a code other than success; carries that code and message.
 */
public class BaseException extends RuntimeException {

    private int code;

    public BaseException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }
}
