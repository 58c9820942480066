// Stand-in for the JPush SDK's JPushInterface: registration succeeds locally and reaches the app's JPushMessageService; no push server is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {
    private static volatile boolean debugMode;
    private static volatile boolean stopped = true;
    private static volatile String registrationId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers the device (once) and starts receiving; a start hands the registration id to the app's JPushMessageService. */
    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (stopped) {
            stopped = false;
            registered(context.getApplicationContext(), registrationId);
        }
    }

    private static void registered(final Context app, final String id) {
        Intent intent = new Intent("cn.jpush.android.intent.SERVICE_MESSAGE").setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                final JPushMessageService service = (JPushMessageService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        service.onRegister(app, id);
                    }
                });
            } catch (ReflectiveOperationException e) {
                // not a service of the SDK's kind
            }
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
