/*
 * Carries a numeric server code and message through the base exception type.
 */
package com.pribebex.officialapp.data.exception;

public class DataErrorException extends BaseException {

    public DataErrorException(int code, String localizedMessage) {
        super(code, localizedMessage);
    }

}
