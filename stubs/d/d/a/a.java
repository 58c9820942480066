// Stand-in for the ABC (Agricultural Bank) mobile-bank caller, under the name the app uses: c = is the bank app there, e = start a payment in it.
package d.d.a;

import android.content.Context;
import android.content.Intent;

public class a {
    private static volatile boolean bankAppInstalled;
    private static volatile String resultCode;

    /** For tests only: pretend the bank app is installed and answers every payment with this STT code. */
    public static void setBankApp(boolean installed, String stt) {
        bankAppInstalled = installed;
        resultCode = stt;
    }

    /** Whether the bank app is there to pay in: no, unless a test said so. */
    public static boolean c(Context context) {
        return bankAppInstalled;
    }

    /** Starts a payment; the bank app answers by opening the caller's callback activity with its result. */
    public static void e(Context context, String packageName, String className, String method, String token) {
        if (!bankAppInstalled) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_bankabc_param", "STT=" + resultCode + "&TokenID=" + token);
        context.startActivity(intent);
    }
}
