// Stand-in for the Xiaomi push SDK's MiPushClient: registration succeeds locally; no push server is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    private static volatile String regId;
    private static volatile boolean enabled;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        enabled = true;
    }

    public static void unregisterPush(Context context) {
        regId = null;
        enabled = false;
    }

    public static void disablePush(Context context) {
        enabled = false;
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
