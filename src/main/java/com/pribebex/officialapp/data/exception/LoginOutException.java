/*
 * Thrown with the server's code and message when a response reports that the user is not logged
 * in.
 */
package com.pribebex.officialapp.data.exception;

/**
 *  登录出错，需要重新登录
 *
 */
public class LoginOutException extends BaseException {

    public LoginOutException(int code, String localizedMessage) {
        super(code, localizedMessage);
    }
}
