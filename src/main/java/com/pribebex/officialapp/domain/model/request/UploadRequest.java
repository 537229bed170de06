package com.pribebex.officialapp.domain.model.request;

import okhttp3.MultipartBody;

/**
 * Avatar upload: the user id and the image as a multipart part.
 */
public class UploadRequest {

    private String userId;
    private MultipartBody.Part requestBody;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MultipartBody.Part getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(MultipartBody.Part requestBody) {
        this.requestBody = requestBody;
    }
}
