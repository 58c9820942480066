/*
 * Makes the two configuration calls and hands callers only the data payload of each reply. Each
 * method first asks judgeNetworkBeforRequest for an observable and, when one comes back, returns
 * it without calling out. Otherwise it builds the Retrofit service against a fixed root base URL,
 * passes the call through lift, and maps the response wrapper to its data field.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AppConfigEntity;
import com.valsalin.hoocharge.entity.AppConfigResponse;
import com.valsalin.hoocharge.entity.TextConfig;
import com.valsalin.hoocharge.entity.TextConfigResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class TextConfigRequest extends BaseRequest2 {

    // 获取系统文字配置
    public Observable<TextConfig> getTextConfig() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            // Returned through a raw type, so subscribers get whatever this observable emits in
            // place of a network result.
            return observable;
        }

        return lift(getRequest(ITextConfigRequest.class, "https://api3.charge-service.example/")
                .getTextConfig())
                .map(new Function<TextConfigResponse, TextConfig>() {
                    @Override
                    public TextConfig apply(@NonNull TextConfigResponse textConfigResponse) throws Exception {
                        // RxJava 2 map rejects null, so a reply whose data is missing reaches
                        // subscribers as a NullPointerException error.
                        return textConfigResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    // 获取app配置
    public Observable<AppConfigEntity> getAppConfig() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }

        return lift(getRequest(ITextConfigRequest.class, "https://api3.charge-service.example/")
                .getAppConfig())
                .map(new Function<AppConfigResponse, AppConfigEntity>() {
                    @Override
                    public AppConfigEntity apply(@NonNull AppConfigResponse appConfigResponse) throws Exception {
                        return appConfigResponse.getData();
                    }

                })
                .onTerminateDetach();
    }
}
