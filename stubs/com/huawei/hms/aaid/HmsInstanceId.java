// Stand-in for the Huawei HMS SDK's HmsInstanceId: push tokens are made locally, one per app id and scope.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is missing");
        }
        synchronized (TOKENS) {
            String key = appId + "/" + scope;
            String token = TOKENS.get(key);
            if (token == null) {
                // A token here is random and lasts only while the process does; the HMS SDK gets
                // it from Huawei's push service.
                token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(key, token);
            }
            return token;
        }
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(907135000, "app id is missing");
        }
        synchronized (TOKENS) {
            TOKENS.remove(appId + "/" + scope);
        }
    }
}
