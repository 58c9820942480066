/*
 * Volley string request that always decodes the response body as UTF-8. The stock StringRequest
 * uses the charset from the Content-Type header and falls back to ISO-8859-1. The result is
 * delivered as a success together with the cache headers Volley parses from the response.
 */
package com.valsalin.hoocharge.common.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class StringRequestUtf8 extends StringRequest {

    public StringRequestUtf8(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public StringRequestUtf8(int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Fallback decoding uses the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }


}
