// Stand-in for the JPush SDK's NotificationMessage: one notification as handed to the app's receiver.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** The custom fields sent with the notification, as a JSON object text. */
    public String notificationExtras;
}
