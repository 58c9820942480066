/*
 * Serves per-page third-party ad placement IDs from a JSON config cached in SPData, and refreshes
 * that cache from a remote request. getThirdPartAdId returns null until saveConfig has stored a
 * config. A failed or empty response removes the cache, so every lookup then returns null. The
 * PAGE_ constants are page keys looked up under app, then Android, in that JSON.
 */
package com.valsalin.hoocharge.util;

import android.text.TextUtils;

import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.ThirdPartAdRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;

import org.json.JSONObject;

public class ThirdPartAdUtils {

    public static final String PAGE_OPEN_SCREEN = "open_screen";
    public static final String PAGE_HOME_POPUP = "home_popup";
    public static final String PAGE_MY_BANNER = "my_banner";
    public static final String PAGE_SCAN_BANNER = "scan_banner";

    private ThirdPartAdUtils() {
    }

    /**
     * 判断是否在后台为某个页面设置广告
     */
    public static ThirdPartAdEntity getThirdPartAdId(String pageName) {
        ThirdPartAdEntity thirdPartAd = null;
        SPData spData = new SPData();
        String config = spData.getThirdPartAdConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                // The expected shape is app → Android → pageName, holding open, placementID and
                // sceneID. Any missing key or wrong type throws, the exception is swallowed, and
                // the method returns null.
                JSONObject openScreen = new JSONObject(config)
                        .getJSONObject("app")
                        .getJSONObject("Android")
                        .getJSONObject(pageName);
                boolean open = openScreen.getBoolean("open");
                String placementID = openScreen.getString("placementID");
                String sceneID = openScreen.getString("sceneID");
                // An entity is built only when open is true and both IDs are non-empty. For
                // example, open true with sceneID "" still yields null.
                if (open && !TextUtils.isEmpty(placementID) && !TextUtils.isEmpty(sceneID)) {
                    thirdPartAd = new ThirdPartAdEntity(placementID, sceneID);
                }
            } catch (Exception e) {
            }
        }
        return thirdPartAd;
    }

    public static class ThirdPartAdEntity implements Serializable {
        private String placementID;
        private String sceneID;

        public ThirdPartAdEntity(String placementID, String sceneID) {
            this.placementID = placementID;
            this.sceneID = sceneID;
        }

        public String getPlacementID() {
            return placementID;
        }

        public String getSceneID() {
            return sceneID;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
        }

        public void setSceneID(String sceneID) {
            this.sceneID = sceneID;
        }
    }

    public static void saveConfig() {
        // Each emission overwrites or removes the cached config, and onComplete leaves it as is.
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                SPData spData = new SPData();
                // An error clears the cache rather than keeping the previous config.
                spData.removeThirdPartAdConfig();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    SPData spData = new SPData();
                    spData.saveThirdPartAdConfig(result);
                } else {
                    SPData spData = new SPData();
                    spData.removeThirdPartAdConfig();
                }
            }
        };
        ThirdPartAdRequest re = new ThirdPartAdRequest();
        // The observer runs on the main thread. The returned disposable is not kept, so this
        // request is not cancelled from here.
        re.getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
