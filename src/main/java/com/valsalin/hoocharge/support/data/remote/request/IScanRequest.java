/*
 * Retrofit GET endpoint that sends a scanned code to the server.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ScanResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IScanRequest
 */

public interface IScanRequest {

    /**
     * The raw scan text is sent as the result query parameter, and Retrofit URL-encodes it.
     */
    @GET("system/scan")
    Observable<ScanResponse>  scan(@Query("result") String code);

}
