/*
 * Filters the user's orders by status. status stays 0 if setStatus is never called, which the
 * class comment takes to mean all orders.
 */
package com.pribebex.officialapp.domain.model.request;

/**
 * The user's orders with one status; 0 means all.
 */
public class GoodsOrdersRequest {

    private String userId;
    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
