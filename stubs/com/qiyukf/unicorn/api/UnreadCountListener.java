// Stand-in for the Qiyu customer-service SDK's listener of the unread count.
package com.qiyukf.unicorn.api;

public interface UnreadCountListener {
    void onUnreadCountChanged(int count);
}
