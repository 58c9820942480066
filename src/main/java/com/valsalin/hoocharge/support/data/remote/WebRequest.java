/*
 * Fetches the web version JSON, saves it through WebHelper.saveVersionToSp, and tells the caller
 * only whether the request succeeded.
 */
package com.valsalin.hoocharge.support.data.remote;

import com.valsalin.hoocharge.common.http.DefaultHttpListener;
import com.valsalin.hoocharge.common.http.RequestTemplate;
import com.valsalin.hoocharge.entity.WebVersion;
import com.valsalin.hoocharge.support.webview.WebHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description Web请求类
 */
public class WebRequest extends BaseRequest {


    public WebRequest(Class controller) {
        super(controller);
    }

    public void getVersion(final DataRequestListener<Boolean> dataListener) {
        // Left empty because the fixed URL has no placeholders.
        Map<String, String> urlVariables = new HashMap<>();

        DefaultHttpListener<WebVersion> httpListener = new DefaultHttpListener<WebVersion>() {
            @Override
            protected void onResponseNormal(WebVersion response) {
                // The version is saved only for a non-null body.
                if (null != response) {
                    // save version information to shared preference
                    WebHelper.saveVersionToSp(response);
                }
            }

            @Override
            public void onFinish(WebVersion response, boolean isSuccess) {
                // onFinish chooses the callback: true on success, otherwise a no-argument
                // DataRequestException. The WebVersion itself is never passed to the listener.
                if (dataListener != null) {
                    if (isSuccess) {
                        dataListener.onSuccessResponse(true, 1);
                    } else {
                        dataListener.onErrorResponse(new DataRequestException(), 1);
                    }
                }
            }
        };
        RequestTemplate template = new RequestTemplate();
        template.getForObject("https://web2.example/version.json", WebVersion.class, httpListener, urlVariables);
    }


}
