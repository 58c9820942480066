package com.valsalin.hoocharge.common.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A HurlStack which uses Apache's {@link org.apache.http.client.HttpClient} for requests implementing
 * {@link MultiPartRequest}, including file uploads.
 * 
 */
@SuppressWarnings("deprecation")
public class MultiPartStack extends HurlStack {

    /**
     * Copy of the headers to the request.
     */
    private static void setHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        // setHeader replaces any header of the same name, so a later call wins.
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    /**
     * Create a request from the method type specified.
     */
    static HttpUriRequest createHttpRequest(Request<?> request,
            Map<String, String> additionalHeaders) throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST: {
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    if (request.getBodyContentType() != null) {
                        postRequest.addHeader("Content-Type", request.getBodyContentType());
                    }
                    HttpEntity entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                    return postRequest;
                } else {
                    return new HttpGet(request.getUrl());
                }
            }
            case Request.Method.GET:
                return new HttpGet(request.getUrl());
            case Request.Method.DELETE:
                return new HttpDelete(request.getUrl());
            // POST, PUT and PATCH get a multipart body only when the request implements MultiPartRequest.
            // Otherwise they carry no entity.
            case Request.Method.POST: {
                HttpPost postRequest = new HttpPost(request.getUrl());
                if (request.getBodyContentType() != null) {
                    postRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                setMultiPartEntity(postRequest, request);
                return postRequest;
            }
            case Request.Method.PUT: {
                HttpPut putRequest = new HttpPut(request.getUrl());
                if (request.getBodyContentType() != null) {
                    putRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                setMultiPartEntity(putRequest, request);
                return putRequest;
            }
            case Request.Method.PATCH: {
                HttpPatch patchRequest = new HttpPatch(request.getUrl());
                if (request.getBodyContentType() != null) {
                    patchRequest.addHeader("Content-Type", request.getBodyContentType());
                }
                setMultiPartEntity(patchRequest, request);
                return patchRequest;
            }
            default:
                throw new IllegalStateException("Unknown request method.");
        }
    }

    /*
     * 设置文件参数
     * @param httpRequest 需要设置参数的请求
     * @param request 包含 参数的源请求
     */
    private static void setMultiPartEntity(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws AuthFailureError {

        // Requests that are not multipart are left without an entity.
        if (!(request instanceof MultiPartRequest)) {
            return;
        }
        // Uses the browser-compatible multipart mode.
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        MultiPartRequest multiPartRequest = ((MultiPartRequest) request);
        Map<String, File> fileUploads = multiPartRequest.getFileUploads();
        // 添加文件
        if (null != fileUploads) {
            for (Map.Entry<String, File> entry : fileUploads.entrySet()) {
                // File parts are added before string parts, and the body keeps that order.
                multipartEntityBuilder.addPart(entry.getKey(), new FileBody(entry.getValue()));//添加文件参数
            }
        }
        // 添加字符串参数
        ContentType formContentType = ContentType.create("text/plain", "UTF-8");
        Map<String, String> stringUploads = multiPartRequest.getStringUploads();
        if (null != stringUploads) {
            for (Map.Entry<String, String> entry : stringUploads.entrySet()) {
                // A string part that fails is printed and skipped, and the remaining parts are
                // still sent.
                try {
                    multipartEntityBuilder.addPart(entry.getKey(), new StringBody(entry.getValue(), formContentType));//添加字符串参数
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The multipart entity supplies its own Content-Type, including the boundary.
        httpRequest.removeHeaders("Content-Type");
        httpRequest.setEntity(multipartEntityBuilder.build());
    }

    /**
     * Performs an HTTP request with the given parameters, including multi-part uploads.
     *
     * @param request the request to perform
     * @param additionalHeaders additional headers to be sent together with {@link
     * Request#getHeaders()}
     * @return the HTTP response
     */
    public HttpResponse performMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpUriRequest httpRequest = createHttpRequest(request, additionalHeaders);
        // additionalHeaders are applied first, then request.getHeaders(). The request's own
        // headers win on a shared name.
        setHeaders(httpRequest, additionalHeaders);
        Map<String, String> headers = request.getHeaders();
        setHeaders(httpRequest, headers);

        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // A value of -1 leaves the socket timeout unset. The connect timeout is never set here.
        if (timeoutMs != -1) {
            HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        }
        // A new client is built for every multipart request, using this request's params.
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(httpParams);
        return defaultHttpClient.execute(httpRequest);
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // 是否支持上传文件 即 是否实现了MultiPartRequest 接口
        if (! (request instanceof MultiPartRequest)) {
            return super.performRequest(request, additionalHeaders);
        }
        return performMultiPartRequest(request, additionalHeaders);
    }

}
