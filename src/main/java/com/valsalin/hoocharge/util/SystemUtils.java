/*
 * Static helpers that query the device and adjust window chrome. isEmui and isMIUI first read a
 * stored ROM type code through SPData. Only when that code is blank do they call detectRomType,
 * which probes system properties by spawning getprop through getSystemProperty and then saves the
 * code, so the probe does not repeat while the stored value is present. The remaining helpers
 * stand alone: an external storage space check, a lookup of this process's name, an installed-app
 * check and opening the app's notification settings. Two status-bar text-colour helpers reach
 * vendor-specific window fields and methods by reflection and swallow the exception when those are
 * absent.
 */
package com.valsalin.hoocharge.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.support.data.local.sp.SPData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();

    /**
     * sdcard上是否拥有足够的空间
     */
    public static boolean EnoughSpaceOnSdCard(long updateSize) {
        // Any state other than exactly mounted returns false before sizes are read, so read-only
        // media also count as lacking space.
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        long updateTotalSize = updateSize;

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size, and the comparison is strict. With
        // 1000 free blocks of 4096 bytes, 4,095,999 passes but exactly 4,096,000 returns false.
        return updateTotalSize < availableBlocks * blockSize;
    }

    /**
     * 手机ROM类型：2=MIUI 6=EMUI 5=其他
     * MIUI:ro.miui.ui.version.name EMUI:ro.build.version.emui
     */
    private static String getRomType2() {
        SPData spData = new SPData();
        // May be blank before the first detection; isEmui and isMIUI treat blank as "not yet
        // detected".
        return spData.getRomType();
    }

    /**
     * 检测手机ROM情况，进行保存，返回对应的手机标志
     */
    private static String detectRomType() {
        String romType;
        // The properties are checked in this order, so a device reporting both is classed as "2";
        // a blank or missing value for both gives "5".
        if (!StringUtils.isBlank(getSystemProperty("ro.miui.ui.version.name"))) {
            romType = "2";
        } else if (!StringUtils.isBlank(getSystemProperty("ro.build.version.emui"))) {
            romType = "6";
        } else {
            romType = "5";
        }
        SPData spData = new SPData();
        // Persisting the code lets later calls skip spawning getprop.
        spData.saveRomType(romType);
        return romType;
    }



    /**
     * 根据当前进程的Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @param context context
     * @return 返回进程的名字
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Returns null when the running list is null or empty, and also when no entry carries this
        // pid.
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * get system property value
     */
    public static String getSystemProperty(String key) {
        final int BUF_LENGTH = 1024;
        Process p = null;
        BufferedReader in = null;
        try {
            // Runs getprop as a child process and returns only its first output line; readLine
            // yields null if the command prints nothing.
            p = Runtime.getRuntime().exec("getprop " + key);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()), BUF_LENGTH);
            String line = in.readLine();
            in.close();
            return line;
        } catch (IOException ex) {
            // On IOException the error is logged and control falls through to the final return
            // null.
            Logger.error(TAG, "Unable to read sysprop " + key, ex);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.error(TAG, "Exception while closing InputStream", ex);
                }
            }
            // The finally block destroys the child process on every path, including after the
            // successful return.
            if (p != null) {
                p.destroy();
            }
        }
        return null;
    }

    /**
     * 通过PackageManager和intentResolvers来判断手机是否安装某个软件
     *
     * @param context context
     * @param pkgname 包名
     * @return 是否安装了该软件
     */
    public static boolean isAppInstalled(Context context, String pkgname) {
        PackageManager pm = context.getPackageManager();
        final Intent intent = pm.getLaunchIntentForPackage(pkgname);
        // A null launch intent means the package is missing or has no launcher entry, so an
        // installed app without a launcher activity also reports false.
        if (intent == null) {
            return false;
        }
        // The launch intent must also resolve to at least one activity under MATCH_DEFAULT_ONLY.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是华为的emui系统手机
     */
    public static boolean isEmui() {
        String romType = getRomType2();
        if (StringUtils.isBlank(romType)) {
            romType = detectRomType();
        }
        // The stored code "1" is accepted alongside "6", although detectRomType itself only
        // produces "2", "6" or "5".
        return ("6".equals(romType) || "1".equals(romType));
    }

    /**
     * 是否是小米的MIUI系统手机
     */
    public static boolean isMIUI() {
        String romType = getRomType2();
        if (StringUtils.isBlank(romType)) {
            romType = detectRomType();
        }
        return ("2".equals(romType));
    }

    /**
     * 打开通知权限设置界面
     */
    public static boolean openNotificationSettings(Context context) {
        // Below API 21 the method returns false without trying to open anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Logger.debug(TAG, "SDK版本小于21不能打开通知界面");
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package name and uid come from the application context, whichever context starts
            // the activity. If no activity handles the action, the error is logged and false is
            // returned.
            intent.putExtra("app_package", AppContext.getInstance().getPackageName());
            intent.putExtra("app_uid", AppContext.getInstance().getApplicationInfo().uid);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * android 沉浸栏字体颜色改变
     * True表示黑色字体
     *
     * @return 设置是否成功
     */
    public static boolean setFlymeStatusBarTextMode(Window window, int sysVersion, boolean dark) {
        boolean isSuccess = false;
        // The version gate uses the caller's sysVersion rather than Build.VERSION; below KITKAT,
        // or with a null window, the method returns false.
        if (sysVersion >= Build.VERSION_CODES.KITKAT && null != window) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on LayoutParams by name. If either is absent, the
                // exception is caught and isSuccess stays false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes. For example, with value 0b0101 and bit 0b0010, dark
                // gives 0b0111 and light leaves 0b0101.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The altered params take effect only after being written back to the window here.
                window.setAttributes(lp);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * android 沉浸栏字体颜色改变
     * True表示黑色字体
     */
    public static void setMiuiStatusBarTextMode(Window window, int sysVersion, boolean dark) {
        // Does nothing when sysVersion is below KITKAT or the window is null; there is no return
        // value to report success.
        if (sysVersion >= Build.VERSION_CODES.KITKAT && null != window) {
            // 第一步设置状态栏透明、设置window的flag
            WindowManager.LayoutParams localLayoutParams = window
                    .getAttributes();
            // This first step runs even if the reflective steps below fail. Dark adds the
            // translucent-status flag and light clears it.
            if (dark) {
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                localLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            window.setAttributes(localLayoutParams);

            // 第二步 动态调用MIUI本地所带的setExtraFlags方法
            Class<? extends Window> clazz = window.getClass();
            try {
                // If this class or field is missing, the exception is printed and steps two and
                // three are both skipped, because both sit inside the try.
                Class<?> layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",
                        int.class, int.class);
                // setExtraFlags takes a value and a mask; passing the flag as mask and either the
                // flag or 0 as value sets or clears only that bit.
                extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
                // 第三步 通过系统的 systemuivisibility 配合小米自己的Flag去完成状态栏黑色字体的设置
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        // 可以通过window.setStatusbarColor方法配合此标志位使用
                        // 来设置状态栏自定义颜色
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // 清除透明状态栏的flag
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        // Setting 0 clears every system UI visibility flag on the decor view, not
                        // only the light-status-bar flag.
                        window.getDecorView().setSystemUiVisibility(0);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other helpers this is an instance method and does not check for a null window. It
     * replaces all visibility flags with layout-fullscreen plus light status bar.
     */
    public void setCommonStatusBarTextDark(Window window, int sysVersion) {
        if (sysVersion >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
