/*
 * Holds two global Volley request queues, a plain one and one built on MultiPartStack, both
 * created by init. Requests are added and cancelled through static helpers, so init must run
 * before any add or cancel call. stop halts both queues.
 */
package com.valsalin.hoocharge.common;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.valsalin.hoocharge.common.http.MultiPartStack;

public class MyVolley {
    private static final String TAG = MyVolley.class.getSimpleName();
    private static RequestQueue requestQueue;
    private static RequestQueue multipartRequestQueue;

    private MyVolley() {
    }

    public static <T> Request<T> addMultipartRequestToQueue(Request<T> req) {
        return getMultipartRequestQueue().add(req);
    }

    public static <T> Request<T> addRequestToQueue(Request<T> req) {
        return getRequestQueue().add(req);
    }

    // 取消指定tag的所有请求
    public static void cancelAllRequest(String tag) {
        // Requests with this tag are cancelled on both queues.
        getRequestQueue().cancelAll(tag);
        getMultipartRequestQueue().cancelAll(tag);
    }

    /**
     * Logs a warning before init but still returns null.
     */
    public static RequestQueue getMultipartRequestQueue() {
        if (multipartRequestQueue == null) {
            Logger.warn(TAG, "MultipartRequestQueue is null");
        }
        return multipartRequestQueue;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            Logger.warn(TAG, "RequestQueue is null");
        }
        return requestQueue;
    }

    public static void init(Context context) {
        // The plain queue uses 1024 * 1024 = 1,048,576 bytes of disk cache in the app cache
        // directory over HurlStack. A RequestQueue built by its constructor must be started
        // explicitly.
        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();

        // Volley.newRequestQueue starts the queue it creates.
        multipartRequestQueue = Volley.newRequestQueue(context, new MultiPartStack());
    }

    /**
     * Checks only the plain queue, which init assigns first.
     */
    public static boolean isInitialized() {
        return requestQueue != null;
    }

    public static void stop() {
        if (requestQueue != null) {
            requestQueue.stop();
        }

        if (multipartRequestQueue != null) {
            multipartRequestQueue.stop();
        }
    }
}
