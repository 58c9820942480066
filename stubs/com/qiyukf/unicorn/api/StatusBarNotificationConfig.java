// Stand-in for the Qiyu customer-service SDK's StatusBarNotificationConfig: which activity a message notification opens.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
