/*
 * Fetches the web resource version from a separate host, returning the stream from
 * judgeNetworkBeforRequest instead when that call gives one.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.WebVersion;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IWebVersionRequest;

import io.reactivex.Observable;

/**
 * 网页静态资源的版本号（web 主机上的 version.json，不是 JSON 接口的 code/data 格式）
 */
public class WebVersionRequest extends BaseRequest2 {

    private static final String WEB_HOST = "https://web2.evcharge.example/";

    public Observable<WebVersion> getWebVersion() {
        Observable<WebVersion> offline = judgeNetworkBeforRequest();
        if (offline != null) {
            return offline;
        }
        // The host is passed explicitly and the result skips lift, so the parsed WebVersion is
        // emitted as it comes.
        return getRequest(IWebVersionRequest.class, WEB_HOST).getWebVersion().onTerminateDetach();
    }
}
