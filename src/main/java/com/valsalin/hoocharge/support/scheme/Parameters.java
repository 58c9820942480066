/*
 * Holds decoded query parameters in first-seen order. put is filled by UrlUtils in the same
 * package and keeps the first value of a repeated name.
 */
package com.valsalin.hoocharge.support.scheme;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地址中的查询参数（已解码），同名参数取第一个。
 */
public class Parameters {

    private final Map<String, String> values = new LinkedHashMap<>();

    void put(String name, String value) {
        if (!values.containsKey(name)) {
            values.put(name, value);
        }
    }

    /**
     * 参数值；没有该参数时为 null，有参数无值时为 ""
     */
    public String getParameter(String name) {
        return values.get(name);
    }
}
