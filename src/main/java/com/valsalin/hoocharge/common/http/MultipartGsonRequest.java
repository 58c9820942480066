/*
 * Volley request that sends a multipart POST and turns the JSON reply into an object of a
 * caller-chosen class with Gson. The file and text parts live in two maps that callers fill
 * directly or through the add methods. Callers read them back through the getters. When the reply
 * arrives, parseNetworkResponse decodes and parses it off the main thread, and deliverResponse
 * then hands the result to the listener.
 */
package com.valsalin.hoocharge.common.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsalin.hoocharge.common.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartGsonRequest<T> extends Request<T> implements MultiPartRequest {
    private static final String logTag = MultipartGsonRequest.class.getSimpleName();
    private final Response.Listener<T> listener;
    private final Gson    gson = new Gson();
    private final Class<T> responseClass;
    /**
     * The constructor replaces this map with the caller's argument, so additions go into the
     * caller's map, and a null argument leaves the field null.
     */
    private Map<String, File>   fileUploads   = new HashMap<String, File>();
    private Map<String, String> stringUploads = new HashMap<String, String>();

    public MultipartGsonRequest(int method, String url, Class<T> clazz, Map<String, File> fileUploads,
                                Map<String, String> stringUploads, Response.Listener<T> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.fileUploads = fileUploads;
        this.stringUploads = stringUploads;
        this.responseClass = clazz;
        this.listener = listener;
    }

    @Override
    public void addFileUpload(String param, File file) {
        fileUploads.put(param, file);
    }

    @Override
    public void addStringUpload(String param, String content) {
        stringUploads.put(param, content);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, File> getFileUploads() {
        return fileUploads;
    }

    @Override
    public Map<String, String> getStringUploads() {
        return stringUploads;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        // The body is decoded with the charset named in the Content-Type header, which Volley's
        // parser takes as ISO-8859-1 when none is given. Empty JSON makes Gson return null, which
        // is still reported as success.
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.debug(logTag, "response json=" + json);
            return Response.success(gson.fromJson((json), responseClass),
                                    HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType(){
        return null;
    }
}
