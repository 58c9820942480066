/*
 * An OkHttp interceptor that every client built by RetrofitManager runs on each call. It rewrites
 * the URL through HttpUtils.addCommonParameter and replaces the User-Agent header with one built
 * from device details.
 */
package com.valsalin.hoocharge.support.data.remote.base;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.http.HttpUtils;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.util.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String newUrl = HttpUtils.addCommonParameter(request.url().toString());

        // The old User-Agent is removed before the new one is added, so exactly one User-Agent
        // header goes out.
        return chain.proceed(request.newBuilder().url(newUrl).removeHeader("User-Agent").addHeader("User-Agent",buildUserAgent()).build());
    }
    private String buildUserAgent(){
        // Brand, model, system version and device id go into the header only after the agreement
        // is accepted; before that only "Android/" is sent.
        if (new SPData().isAgreeAgreement()) {
                return "Android/" + DeviceUtils.getDeviceBrand() +" "
                        + DeviceUtils.getSystemModel() + "/"
                        + "Android" + " " + DeviceUtils.getSystemVersion() +"/"
                        + DeviceUtils.getDeviceId(AppContext.getInstance());
        }else{
            return "Android/";
        }
    }
}
