/*
 * Checks a remote UI config version and, when it is newer than the stored one and comes with a
 * URL, downloads the festival config JSON, preloads its images and stores the config and its
 * version in SPData. onHandleIntent subscribes to SyncUIModel; onNext compares versions and calls
 * fetchFestivalConfig, which makes an asynchronous OkHttp call and does all parsing, image loading
 * and saving in its response callback. A null info object, or a NullPointerException from the
 * request, clears the stored config and version.
 */
package com.valsalin.hoocharge.common;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsalin.hoocharge.entity.FestivaTabImageEntity;
import com.valsalin.hoocharge.entity.FestivalConfigEntity;
import com.valsalin.hoocharge.entity.SyncUIInfoEntity;
import com.valsalin.hoocharge.model.SyncUIModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 判断 并同步节日资源
 */
public class SyncUIService extends IntentService {

    public SyncUIService() {
        // The string is the name IntentService gives its worker thread.
        super("UI更新");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Observable<SyncUIInfoEntity> observable = new SyncUIModel().getSyncUIInfo();
        DisposableObserver<SyncUIInfoEntity> dObserver = new DisposableObserver<SyncUIInfoEntity>() {


            @Override
            public void onError(Throwable e) {
                // Only a NullPointerException clears the stored config; any other error keeps the
                // current festival UI.
                if (e instanceof NullPointerException) {
                    new SPData().removeFestivalUi();
                    new SPData().removeUiVersion();
                }
            }

            @Override
            public void onNext(SyncUIInfoEntity syncUIInfoEntity) {
                if (syncUIInfoEntity == null) {
                    new SPData().removeFestivalUi();
                    new SPData().removeUiVersion();
                    return;
                }
                boolean isNeedUpdate = false;
                try {
                    int version = new SPData().getUiVersion();
                    // Example: a stored version of 3 and a remote "4" give true. A non-numeric
                    // remote version throws, and the exception is swallowed, leaving isNeedUpdate
                    // false, so nothing is downloaded.
                    isNeedUpdate = Integer.valueOf(syncUIInfoEntity.getVersion()) > version;
                } catch (Exception ex) {

                }
                if (!TextUtils.isEmpty(syncUIInfoEntity.getUrl()) && isNeedUpdate) {
                    fetchFestivalConfig(syncUIInfoEntity);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // subscribeOn moves the subscription to the main thread, so onHandleIntent returns without
        // waiting for the result.
        observable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(dObserver);

    }

    private void fetchFestivalConfig(SyncUIInfoEntity syncUIInfo) {
        // 更新图片 和tab icon路径
        Request request = new Request.Builder()//创建Request 对象。
                .url(syncUIInfo.getUrl()).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs the request asynchronously and delivers the callbacks on OkHttp's threads.
        // A failure is ignored and the version is not saved, so the next check tries again.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // The JSON is read straight from the body stream. Any parse or later
                        // exception is swallowed by the outer catch, which skips saving.
                        FestivalConfigEntity data = new Gson().fromJson(new InputStreamReader(response.body().byteStream()), FestivalConfigEntity.class);
                        List<String> imagePaths = new ArrayList<>();
                        // 图片下载
                        if (data != null) {

                            // Only the x3 image of each entry is collected: the first and second
                            // lightning images, then the normal and select image of each tab
                            // entry. Null entries and empty paths are skipped.
                            if (data.getLightning() != null
                                    && data.getLightning().getFirstImage() != null
                                    && !TextUtils.isEmpty(data.getLightning().getFirstImage().getX3())) {
                                imagePaths.add(data.getLightning().getFirstImage().getX3());
                            }
                            if (data.getLightning() != null
                                    && data.getLightning().getSecondImage() != null
                                    && !TextUtils.isEmpty(data.getLightning().getSecondImage().getX3())) {
                                imagePaths.add(data.getLightning().getSecondImage().getX3());
                            }
                            if (data.getTab() != null
                                    && data.getTab().getImage() != null
                                    && data.getTab().getImage() != null) {
                                for (int i = 0; i < data.getTab().getImage().size(); i++) {
                                    FestivaTabImageEntity item = data.getTab().getImage().get(i);
                                    if (item != null
                                            && item.getNormal() != null
                                            && !TextUtils.isEmpty(item.getNormal().getX3())) {
                                        imagePaths.add(item.getNormal().getX3());
                                    }
                                    if (item != null
                                            && item.getSelect() != null
                                            && !TextUtils.isEmpty(item.getSelect().getX3())) {
                                        imagePaths.add(item.getSelect().getX3());
                                    }
                                }
                            }
                            // Each image is loaded in order, synchronously on this callback
                            // thread, before the config is saved.
                            Observable.fromIterable(imagePaths).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String imagePath) throws Exception {
                                    ImageHelper.loadImage(imagePath);
                                }
                            });
                            // The parsed entity is serialized again, so only the fields
                            // FestivalConfigEntity knows are stored. The version is saved after
                            // the config, so an exception before this point saves neither.
                            String result = new Gson().toJson(data);
                            new SPData().saveFestivalUi(result);
                            // 保存配置版本号
                            new SPData().saveUiVersion(Integer.valueOf(syncUIInfo.getVersion()));
                        }
                    } catch (Exception e) {
                    }
                }
                // The body is closed whether or not the response succeeded or parsing failed.
                response.body().close();
            }
        });
    }
}
