/*
 * Base for the request classes: each call gets a new RequestTemplate, and the constructor ignores
 * its class argument.
 */
package com.valsalin.hoocharge.support.data.remote;

import com.valsalin.hoocharge.common.http.RequestTemplate;

public class BaseRequest {
    public BaseRequest(Class valueClass) {
    }

    public RequestTemplate newRequestTemplate() {
        return new RequestTemplate();
    }
}
