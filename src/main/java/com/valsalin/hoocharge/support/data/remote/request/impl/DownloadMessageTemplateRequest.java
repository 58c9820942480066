/*
 * Fetches a message template body as a String, after the judgeNetworkBeforRequest short-circuit;
 * the same uri is given both to getStringRequest to build the service and to
 * downloadMessageTemplate.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IDownloadMessageTemplateRequest;

import io.reactivex.Observable;

public class DownloadMessageTemplateRequest extends BaseRequest2 {
    public Observable<String> downloadMessageTemplate(String uri) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getStringRequest(IDownloadMessageTemplateRequest.class, uri).downloadMessageTemplate(uri));
    }
}
