/*
 * Keeps a static registry of activities keyed by class, so each class maps to one activity and a
 * later add for the same class replaces the earlier one. Lookups check whether a registered
 * instance is still alive. Two methods ask the ActivityManager which activity is at the top of the
 * running task. removeAllActivity finishes every registered activity that is not already
 * finishing, then empties the registry.
 */
package com.valsalin.hoocharge.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <pre>
 * 功能描述：Activity的工具类
 * </pre>
 */
public class ActivityUtils {
    /**
     * The LinkedHashMap keeps insertion order, so removeAllActivity finishes activities in the
     * order their classes were first registered. Re-putting an existing key keeps its position.
     */
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> clazz) {
        activities.put(clazz, activity);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivity(Class<T> clazz) {
        return (T) activities.get(clazz);
    }

    public static <T extends Activity> boolean isActivityExist(Class<T> clazz) {
        Activity activity = getActivity(clazz);
        if (activity == null) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }

    public static boolean isActivityTop(Class cls, Context context) {
        boolean isTop = false;
        // Any failure, such as an empty task list or a null service, is caught and gives false.
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String cName = cn.getClassName();
            if (cName.equals(cls.getName())) {
                isTop = true;
            }
        } catch (Exception e) {
        }
        return isTop;
    }

    /**
     * check whether the activity is in top.
     *
     * @return boolean isTopActivity
     */
    public static boolean isTopActivity(Activity activity) {
        if (activity == null) return false;
        String topClassName;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        topClassName = cn.getClassName();
        // Compares class names exactly, and unlike isActivityTop catches nothing.
        return topClassName.equals(activity.getClass().getName());
    }

    public static void removeActivity(Activity activity) {
        // Once this instance is found among the values, the entry for its runtime class is
        // removed.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void removeAllActivity() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> classActivityEntry : activities.entrySet()) {
                // Activities that are already finishing are skipped, so finish is not called on
                // them again.
                if (!classActivityEntry.getValue().isFinishing()) {
                    classActivityEntry.getValue().finish();
                }
            }
        }
        // The map is cleared after the loop rather than during it, because removing entries while
        // iterating entrySet would throw ConcurrentModificationException.
        activities.clear();
    }
}
