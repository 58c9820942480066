package com.valsalin.hoocharge.support.data.remote;

public interface DataRequestListener<T> {

    /**
     * Tells whether data came from the local database or the network. AdRequest always passes
     * FROM_REMOTE.
     */
    int FROM_SQLITE = 0;

    int FROM_REMOTE = 1;

    /**
     * Success callback
     *
     * @param response
     * @param source
     */
    void onSuccessResponse(T response, int source);

    /**
     * Fail callback
     *
     * @param e
     * @param source
     */
    boolean onErrorResponse(DataRequestException e, int source);
}
