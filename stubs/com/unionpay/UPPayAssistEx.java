// Stand-in for the UnionPay SDK's UPPayAssistEx: no payment happens; the caller's activity gets the result "cancel" unless a test sets another.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** The request code under which the result reaches the caller's onActivityResult. */
    public static final int REQUEST_CODE = 10;

    private static volatile String payResult = "cancel";

    /** For tests only: the result that later payments answer ("success", "fail" or "cancel"). */
    public static void setPayResult(String result) {
        payResult = result;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        final Activity activity = findActivity(context);
        if (activity == null) {
            return -1;
        }
        final Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
        return 0;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hands the result to the activity as the UnionPay app would on its return. */
    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return;
            }
        }
    }
}
