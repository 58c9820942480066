// Stand-in for the Qiyu customer-service SDK's Unicorn: keeps the configuration and the user; there is no agent to talk to, so no service screen opens; it keeps the conversation last asked for and the count of unread replies, which only a test's own call brings in and opening the service clears.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static boolean initialized;
    private static YSFUserInfo userInfo;
    private static ConsultSource opened;
    private static int unread;
    private static UnreadCountListener unreadListener;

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
        setUnread(0);
    }

    public static int getUnreadCount() {
        return unread;
    }

    /** The one listener told when the unread count changes. */
    public static void setUnreadCountListener(UnreadCountListener listener) {
        unreadListener = listener;
    }

    /** The user reads the conversation, so nothing stays unread. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        opened = source;
        setUnread(0);
    }

    /** Test control: the agent replies, and the reply is unread until the user opens the service. */
    public static void replyArrives() {
        setUnread(unread + 1);
    }

    private static void setUnread(int count) {
        boolean changed = count != unread;
        unread = count;
        if (changed && unreadListener != null) {
            unreadListener.onUnreadCountChanged(count);
        }
    }

    /** Test control: where the conversation last asked for came from, as the agent sees it (null when none was). */
    public static ConsultSource openedSource() {
        return opened;
    }
}
