/*
 * Turns accelerometer readings into a shake gesture. An accepted shake opens ScanActivity through
 * openForCharge, or UserLoginRegActivity when no user is signed in. start registers a listener on
 * the default accelerometer, and each reading goes through handleShake. handleShake drops weak
 * readings, readings while ScanActivity or PileInputSerialNoActivity is open, and shakes within 2
 * seconds of the last accepted one. The OnShakeLitener can then veto the shake through cancel, and
 * stop unregisters the listener.
 */
package com.valsalin.hoocharge.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.pile.PileInputSerialNoActivity;
import com.valsalin.hoocharge.ui.user.UserLoginRegActivity;
import com.valsalin.hoocharge.util.StringUtils;

public class Shake {

    private OnShakeLitener listener;// 摇一摇监听器
    private SensorEventListener sensorListener;//传感器监听器

    /**
     * Time in milliseconds of the last shake that passed the strength and screen checks. It starts
     * at 0, so the first strong reading is accepted.
     */
    private long lastShakeTime;// 上一次摇一摇时间

    public static interface OnShakeLitener {
        /**
         * 摇一摇时调用，返回true则不处理本次摇一摇
         */
        boolean cancel();
    }

    public Shake(OnShakeLitener listener) {
        this.listener = listener;
    }

    /**
     * A reading counts only when at least one axis reaches 19.93 in absolute value. For example,
     * (3.0, -21.0, 9.8) passes while (15, 15, 15) is ignored.
     */
    private void handleShake(SensorEvent event) {
        // 传感器信息改变时执行
        if (Math.abs(event.values[0]) < 19.93F &&
                Math.abs(event.values[1]) < 19.93F &&
                Math.abs(event.values[2]) < 19.93F) {
            return;
        }
        if (MyScreenManager.getInstance().existActivity(ScanActivity.class)) {
            return;
        }
        if (MyScreenManager.getInstance().existActivity(PileInputSerialNoActivity.class)) {
            return;
        }
        // A shake within 2000 ms of the last one is dropped. With last = 10000, a reading at 11500
        // is ignored and one at 12500 is accepted. If the clock moved back so that now is before
        // last, the shake is accepted and resets the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastShakeTime <= 2000 &&
                currentTime >= lastShakeTime) {// 距上次不足2秒则忽略
            return;
        }
        // The time is recorded before the listener is asked, so a vetoed shake still starts a new
        // 2-second window.
        lastShakeTime = currentTime;
        if (listener != null && !listener.cancel()) {
            if (MyScreenManager.getInstance().existActivity(ScanActivity.class)) {
                return;
            }
            // A user counts as signed in only with a non-null uid and a non-blank token. Otherwise
            // the login screen starts, with FLAG_ACTIVITY_NEW_TASK because the application context
            // launches it.
            Long uid = UserMemoryCache.getInstance().getUid();
            if (uid != null && !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
                ScanActivity.openForCharge(AppContext.getInstance());
            } else {
                Intent intent = new Intent(AppContext.getInstance(), UserLoginRegActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * 是否支持重力感应器
     */
    public static boolean support() {
        return AppContext.getInstance().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    /**
     * 启动摇一摇事件
     */
    public boolean start() {
        // Unregisters any earlier listener first, so calling start twice does not leave two
        // listeners registered.
        stop();
        if (!support()) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) AppContext.getInstance().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return false;
        }

        // Returns false, registering nothing, when the device has no accelerometer feature, no
        // sensor service or no default accelerometer.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器获取
        if (sensor == null) {
            return false;
        }

        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                handleShake(event);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // 注册传感器监听器
        sensorManager.registerListener(
                sensorListener,
                sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        return true;
    }

    /**
     * 停止检测摇晃
     */
    public void stop() {
        // Does nothing if start never created a listener.
        if (sensorListener != null) {
            SensorManager sensorMgr = (SensorManager) AppContext.getInstance().getSystemService(Context.SENSOR_SERVICE);
            if (sensorMgr != null) {
                sensorMgr.unregisterListener(sensorListener);
            }
        }
    }

}
