package com.pribebex.qingdaobeer.domain.model.request;

/**
 * Body of the scan call: the user id plus the lower-case MD5 hex of the scanned QR text.
 */
public class CodeUserIdRequest extends UserIdRequest {
    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
