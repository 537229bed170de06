package com.pribebex.clubcard.net;

/**
 * Result of a club card request, delivered on the main thread. loadId identifies the request;
 * entity is the envelope's data as JSON text.
 */
public interface IBusinessCallBack {

    void onSuccess(int loadId, String entity);

    void onError(int loadId, int errorCode, String message);
}
