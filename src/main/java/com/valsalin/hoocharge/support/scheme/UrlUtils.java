/*
 * Splits a URL's query into a Parameters object. A null URL, or one without '?', gives an empty
 * one.
 */
package com.valsalin.hoocharge.support.scheme;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 地址解析。
 */
public class UrlUtils {

    /**
     * 取出 "?" 与 "#" 之间的查询参数，按 UTF-8 解码，如 "a.html?title=%E5%85%85&x" 得 title=充、x=""
     */
    public static Parameters getParamsFromUrl(String url) {
        Parameters parameters = new Parameters();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return parameters;
        }
        // The search for '#' starts at '?', so the query runs up to the first '#' after it, or to
        // the end.
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair without '=' becomes a name with value "", e.g. "x" gives x="". Only the first
            // '=' splits, so "a=b=c" gives a="b=c".
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.put(decode(name), decode(value));
        }
        return parameters;
    }

    private static String decode(String text) {
        try {
            // URLDecoder also turns '+' into a space. A bad escape such as "%zz" throws
            // IllegalArgumentException, and the raw text is kept instead.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
