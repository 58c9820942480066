/*
 * Builds and queues Volley requests for JSON objects, raw strings and multipart uploads. Each GET
 * entry point adds common parameters to the URL and fills its template variables with Spring's
 * UriTemplate, then hands off to a private sender. Each sender first asks the listener's
 * onPreRequest, which can cancel the send. It then builds the request, using the listener as both
 * success and error callback. Last, it sets a timeout, tags the request when a tag is set, and
 * queues it through MyVolley.
 */
package com.valsalin.hoocharge.common.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyVolley;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.springframework.web.util.UriTemplate;

public class RequestTemplate {
    /**
     * Timeout in milliseconds for POST requests; GET requests use the shorter value below.
     */
    public static final int DEFAULT_POST_TIMEOUT_MS = 50 * 1000;
    public static final int DEFAULT_GET_TIMEOUT_MS  = 20 * 1000;
    private static final String logTag = RequestTemplate.class.getSimpleName();

    /**
     * Optional tag put on every request this instance sends, so a group can be cancelled together
     * through Volley's cancelAll(tag); blank or null means untagged.
     */
    private String tag = null;

    public RequestTemplate() {
    }

    public RequestTemplate(String tag) {
        this.tag = tag;
    }

    /**
     * get方式获取json对象
     *
     * @param url
     * @param listener
     * @param urlParams
     */
    public <T> void getForObject(String url, Class<T> responseClass, HttpListener<T> listener,
                                 Map<String, String> urlParams) {
        // Variables are filled by name from the map; Spring's UriTemplate throws
        // IllegalArgumentException when the map has no value for a variable.
        url = HttpUtils.addCommonParameter(url);
        UriTemplate ut = new UriTemplate(url);
        URI uri = ut.expand(urlParams);
        sendObjectRequest(uri, Request.Method.GET, responseClass, listener);
    }

    /**
     * get json字符串
     *
     * @param url
     * @param listener
     * @param urlParams
     */
    public void getForString(String url, DefaultHttpListener<String> listener, Map<String, String> urlParams) {
        url = HttpUtils.addCommonParameter(url);
        UriTemplate ut = new UriTemplate(url);
        URI uri = ut.expand(urlParams);
        sendStringRequest(uri, Request.Method.GET, listener);
    }

    /**
     * get方式获取json对象
     *
     * @param url
     * @param listener
     * @param urlParams urlParams必须跟url模板中的变量个数及顺序一致，否则拼装的url就有可能不符合要求
     */
    public <T> void getForObject(String url, Class<T> responseClass, HttpListener<T> listener, Object... urlParams) {
        // Values fill template variables by position, so for "/a/{x}/{y}" with args 1, 2 the
        // result is "/a/1/2".
        url = HttpUtils.addCommonParameter(url);
        UriTemplate ut = new UriTemplate(url);
        URI uri = ut.expand(urlParams);
        sendObjectRequest(uri, Request.Method.GET, responseClass, listener);

    }

    /**
     * 发送post请求
     *
     * @param url
     * @param responseClass
     * @param stringUploads
     * @param listener
     * @param <T>
     */
    public <T> void postForMultipartObject(String url, Class<T> responseClass, Map<String, File> imageParams,
                                           Map<String, String> stringUploads, HttpListener<T> listener) {

        // execute HTTP post request
        if (!listener.onPreRequest()) {
            Logger.debug(logTag, "onPreRequest返回false，不提交请求");
            return;
        }
        // Unlike the GET paths, the URL skips template expansion and is used as given after the
        // common parameters are added.
        url = HttpUtils.addCommonParameter(url);
        Logger.debug(logTag, "request url=" + url);
        // The listener is passed twice because it acts as both the response and the error
        // listener.
        final Request<T> request = new MultipartGsonRequest<T>(Request.Method.POST, url, responseClass, imageParams,
                                                               stringUploads, listener, listener);
        request.setRetryPolicy(createRetryPolicy(DEFAULT_POST_TIMEOUT_MS));
        if (!TextUtils.isBlank(tag)) {
            request.setTag(tag);
        }
        // Multipart requests go through their own queue method rather than addRequestToQueue.
        MyVolley.addMultipartRequestToQueue(request);
    }

    public <T> void postForMultipartObject(String url, Class<T> responseClass, Map<String, File> imageParams,
                                           HttpListener<T> listener) {
        // Passes null for the text parts, so the request is built with no string-upload map.
        this.postForMultipartObject(url, responseClass, imageParams, null, listener);
    }

    private <T> void sendObjectRequest(final URI uri, int method, final Class<T> responseClass,
                                       final HttpListener<T> listener) {
        if (!listener.onPreRequest()) {
            Logger.debug(logTag, "onPreRequest返回false，不提交请求");
            return;
        }
        String url = uri.toString();
        Logger.debug(logTag, "request url=" + url);
        final Request<T> request = new GsonRequest<T>(method, url, responseClass, null, listener, listener);
        // For example, a GET gets 20000 ms and a POST gets 50000 ms.
        request.setRetryPolicy(createRetryPolicy(method == Request.Method.POST
                                                         ? DEFAULT_POST_TIMEOUT_MS
                                                         : DEFAULT_GET_TIMEOUT_MS));
        if (!TextUtils.isBlank(tag)) {
            request.setTag(tag);
        }
        MyVolley.addRequestToQueue(request);
    }

    private void sendStringRequest(final URI uri, int method, final DefaultHttpListener<String> listener) {
        if (!listener.onPreRequest()) {
            Logger.debug(logTag, "onPreRequest返回false，不提交请求");
            return;
        }
        String url = uri.toString();
        Logger.debug(logTag, "request url=" + url);
        final Request<String> request = new StringRequestUtf8(method, url, listener, listener);
        request.setRetryPolicy(createRetryPolicy(method == Request.Method.POST
                                                         ? DEFAULT_POST_TIMEOUT_MS
                                                         : DEFAULT_GET_TIMEOUT_MS));
        if (!TextUtils.isBlank(tag)) {
            request.setTag(tag);
        }
        MyVolley.addRequestToQueue(request);
    }

    private RetryPolicy createRetryPolicy(int timeoutMs) {
        // With -1 retries there is a single attempt: after the first timeout, DefaultRetryPolicy
        // raises its count to 1, and since 1 is not <= -1 the error is delivered. The backoff
        // multiplier therefore never takes effect.
        return new DefaultRetryPolicy(timeoutMs, -1,
                                      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
