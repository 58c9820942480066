/*
 * Checks runtime permissions and asks for any that are missing. checkAndRequestPermission and
 * checkSenstivePermission both go through isGranted. isGranted requires the manifest grant and,
 * from Android M on, an AppOps mode that is neither ignored nor errored. The answer to a request
 * arrives later in the activity, where isPermissionGranted reads the result array.
 */
package com.valsalin.hoocharge.support;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valsalin.hoocharge.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查，缺少时申请。
 * 参数 op 是该权限对应的 AppOps 操作号（如相机 26、精确定位 1），
 * 有些系统授予了权限却在 AppOps 中禁止，这时也视为没有权限。
 */
public class PermissionManager {

    /**
     * 权限（及附加权限）都已授予时返回 true；否则向用户申请，结果交给 activity 的
     * onRequestPermissionsResult（requestCode），并返回 false
     */
    public static boolean checkAndRequestPermission(Activity activity, String permission, int op, int requestCode,
                                                    String... morePermissions) {
        // Missing entries keep their order, the main permission first, and duplicates among the
        // extras are not removed.
        List<String> missing = new ArrayList<>();
        if (!isGranted(activity, permission)) {
            missing.add(permission);
        }
        for (String more : morePermissions) {
            if (!isGranted(activity, more)) {
                missing.add(more);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are requested, so a partly granted set asks just for the
        // rest.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 只检查不申请
     */
    public static boolean checkSenstivePermission(String permission, int op) {
        // Uses the application context, so it runs without an activity and never starts a request.
        return isGranted(AppContext.getInstance(), permission);
    }

    /**
     * 申请结果中全部为已授予（结果为空视为未授予）
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // permissionToOp gives null for a permission with no AppOps operation, and such a
            // permission is judged by the manifest check alone.
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps == null) {
                    // Without the AppOps service, the manifest grant decides.
                    return true;
                }
                int mode = appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
                // Only MODE_IGNORED and MODE_ERRORED count as denied; allowed, default or any
                // other mode passes.
                return mode != AppOpsManager.MODE_IGNORED && mode != AppOpsManager.MODE_ERRORED;
            }
        }
        return true;
    }
}
