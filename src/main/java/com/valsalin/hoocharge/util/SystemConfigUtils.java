/*
 * Reads and refreshes the app's system configuration, which SPData stores as a Gson-serialised
 * JSON string. saveSystemConfig fetches the configuration from the server and writes it.
 * getSystemConfig reads it back, falling back to a built-in default when nothing is stored or
 * parsing fails, and getAppTabConfig and isExamine pull nested JSON values out of that entity. The
 * static initialized flag records whether a fetch has been stored since the class loaded.
 */
package com.valsalin.hoocharge.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.entity.FestivalTabEntity;
import com.valsalin.hoocharge.entity.SystemConfigEntity;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.SystemConfigRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

public class SystemConfigUtils {

    /**
     * Lives only in memory: it starts false on each process start, even when a configuration is
     * already stored, and turns true only in saveSystemConfig's onNext.
     */
    private static boolean initialized;

    private SystemConfigUtils() {
    }

    /**
     * 获取 App Tab 的配置，取不到或解析失败时返回 null
     *
     * @return {@link FestivalTabEntity}
     */
    public static FestivalTabEntity getAppTabConfig() {
        FestivalTabEntity tabEntity = null;
        SystemConfigEntity systemConfigEntity = getSystemConfig();
        // getAppTheme holds a nested JSON string that is parsed a second time into the tab entity;
        // any parse failure gives null so callers can fall back.
        if (systemConfigEntity != null && !TextUtils.isEmpty(systemConfigEntity.getAppTheme())) {
            try {

                String tabConfigStr = systemConfigEntity.getAppTheme();
                Gson gson = new Gson();
                tabEntity = gson.fromJson(tabConfigStr, FestivalTabEntity.class);

            } catch (Exception e) {
                tabEntity = null;
            }
        }

        return tabEntity;
    }

    /**
     * 默认配置，包含个人中心认证入口的样式
     *
     * @return
     */
    public static SystemConfigEntity getDefaultSystemConfig() {
        // Only the two personal-centre attestation fields are set; every other field keeps the
        // entity's own defaults.
        SystemConfigEntity defaultSystemConfigEntity = new SystemConfigEntity();
        /**
         * 个人中心认证入口样式
         */
        defaultSystemConfigEntity.setApp_myselfPage_attestation_text("<span style='color: #FF333333'>立即认证得￥200</span>");
        defaultSystemConfigEntity.setApp_myselfPage_attestation_operate("<span style='color: #FFFF6A2D'>去认证</span>");
        return defaultSystemConfigEntity;
    }

    /**
     * 获取存储的系统配置
     *
     * @return 设置了默认的配置，如：取不到
     */
    public static SystemConfigEntity getSystemConfig() {
        SPData spData = new SPData();
        String systemConfigStr = spData.getSystemConfig();
        try {
            if (!TextUtils.isEmpty(systemConfigStr)) {
                Gson gson = new Gson();
                // A stored string that fails to parse falls through to the default rather than
                // throwing.
                return gson.fromJson(systemConfigStr, SystemConfigEntity.class);
            }
        } catch (Exception e) {
        }

        return getDefaultSystemConfig();

    }

    /**
     * 判断当前渠道是否处于审核状态：系统配置 {@code config} 中当前渠道对应的
     * {@code examineStatus} 为 1 时返回 true
     *
     * @return
     */
    public static boolean isExamine() {
        String channel = AppConfig.getInstance().getAppChannel();
        SystemConfigEntity entity = getSystemConfig();
        if (entity != null && !TextUtils.isEmpty(entity.getConfig())
                && !TextUtils.isEmpty(channel)) {
            try {
                // config is a JSON object keyed by channel name; a missing channel or
                // examineStatus key throws a JSONException, which is caught and gives false.
                JSONObject configJsonObj = new JSONObject(entity.getConfig());

                if (configJsonObj.getJSONObject(channel).getInt("examineStatus") == 1)
                    return true;

            } catch (Exception e) {

            }
        }
        return false;
    }

    public static boolean isInit() {
        return initialized;
    }

    /**
     * 从服务端获取系统配置并存储到本地
     */
    public static void saveSystemConfig() {
        DisposableObserver<SystemConfigEntity> observer = new DisposableObserver<SystemConfigEntity>() {
            @Override
            public void onNext(@NonNull SystemConfigEntity result) {
                if (result != null) {
                    SPData spData = new SPData();
                    spData.saveSystemConfig(new Gson().toJson(result));

                    initialized = true;
                }
            }

            // Errors are ignored, so a failed fetch keeps the previously stored configuration and
            // initialized stays as it was.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Returns at once; the save happens later, when onNext runs on the Android main thread, so
        // reads made right after this call still see the old configuration.
        new SystemConfigRequest().getSystemConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
