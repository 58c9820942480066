/*
 * Fetches a text configuration from the server, caches it as JSON through SPData, and reads it
 * back with hard-coded defaults as fallback. saveTextConfig subscribes to TextConfigRequest,
 * stores the result and sets the initialized flag. getTextConfig parses the cached JSON, falling
 * back to getDefaultTextConfig on an empty string or any parse failure. isExamine reads a
 * per-channel examineStatus out of the config's embedded JSON string.
 */
package com.valsalin.hoocharge.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.entity.TextConfig;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.TextConfigRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import org.json.JSONObject;

/**
 * 文案配置工具类
 */
public class TextConifgUtils {

    private TextConifgUtils() {
    }

    /**
     * Set true only after a fetched config has been saved in this process; nothing resets it.
     */
    private static boolean initialized;

    public static boolean isInit(){
        return initialized;
    }


    /**
     * Default config with inline HTML span strings; it is returned but never saved.
     */
    public static TextConfig getDefaultTextConfig() {
        TextConfig textConfig = new TextConfig();
        textConfig.setApp_myselfPage_attestation_text("<span style='color: #FF333333'>立即认证得￥200</span>");
        textConfig.setApp_myselfPage_attestation_operate("<span style='color: #FFFF6A2D'>去认证</span>");

        return textConfig ;
    }

    public static TextConfig getTextConfig() {
        String textConfigStr = new SPData().getTextConfig();

        try {
            // Gson returns null for a stored literal null, which is why isExamine checks for null.
            if (!TextUtils.isEmpty(textConfigStr)){
                return new Gson().fromJson(textConfigStr, TextConfig.class);
            }
        }catch (Exception ignored){

        }

        return getDefaultTextConfig();
    }

    public static boolean isExamine(){
        String channel = AppConfig.getInstance().getAppChannel();
        TextConfig textConfig = getTextConfig() ;

        // Without a config string or an app channel, the answer is false.
        if (textConfig == null || TextUtils.isEmpty(textConfig.getConfig()) || TextUtils.isEmpty(channel)){
            return false ;
        }

        try {
            JSONObject jsonObject = new JSONObject(textConfig.getConfig());
            // Expects config shaped like {"a":{"examineStatus":1}} for channel "a", giving true;
            // status 0 gives false, and a missing key or non-integer throws and is caught, also
            // giving false.
            if (jsonObject.getJSONObject(channel).getInt("examineStatus") == 1){
                return true ;
            }
        }catch (Exception e){

        }

        return false ;
    }

    public static void saveTextConfig() {

        DisposableObserver<TextConfig> observer = new DisposableObserver<TextConfig>(){

            @Override
            public void onNext(@NonNull TextConfig textConfig) {
                // Errors are ignored, so the previous cached value stays and initialized is left
                // unchanged.
                if (textConfig != null){
                    new SPData().saveTextConfig(new Gson().toJson(textConfig));
                    initialized = true ;
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        } ;

        // Callbacks run on the main thread; nothing disposes this observer.
        new TextConfigRequest()
                .getTextConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer) ;

    }
}
