// Stand-in for the Qiyu customer-service SDK's Unicorn: keeps the configuration and the user; there is no agent to talk to, so no service screen opens and nothing is unread; it keeps the conversation last asked for.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static boolean initialized;
    private static YSFUserInfo userInfo;
    private static ConsultSource opened;

    public static boolean config(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return appKey != null;
    }

    public static void initSdk() {
        initialized = options != null;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return initialized;
    }

    /** The user leaves, and the conversation with them ends. */
    public static void logout() {
        userInfo = null;
        opened = null;
    }

    public static int getUnreadCount() {
        return 0;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        opened = source;
    }

    /** Test control: where the conversation last asked for came from, as the agent sees it (null when none was). */
    public static ConsultSource openedSource() {
        return opened;
    }
}
