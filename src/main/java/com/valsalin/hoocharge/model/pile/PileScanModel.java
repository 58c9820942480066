/*
 * Supports scan-to-charge. getQrCodeObservable decodes a code from a picked image off the main
 * thread. The other methods wrap the remote lookups used after a scan: resolving the scanned url,
 * checking whether a pile can charge, and fetching the private binding and pile details. No state
 * is held between calls.
 */
package com.valsalin.hoocharge.model.pile;

import android.net.Uri;

import com.google.zxing.BitmapUtils;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.PrivateBindInfoEntity;
import com.valsalin.hoocharge.entity.ScanEntity;
import com.valsalin.hoocharge.entity.ScanReusltEntity;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2;
import com.valsalin.hoocharge.support.data.remote.request.ScanRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileDetailRequest;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 扫码充电
 *
 */
public class PileScanModel {

    /**
     * Resolves the Uri to a file path and fails with the charging_get_image_failure text when no
     * existing file is found. It then loads a bitmap and reads a code from it, failing with
     * charging_scan_failure when none is found. The work runs on io and the result is delivered on
     * the Android main thread.
     */
    public Observable<String> getQrCodeObservable(final Uri uri) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                String path = SelectImagePath.getPath(AppContext.getInstance(), uri);
                if (StringUtils.isBlank(path) || !new File(path).exists()) {
                    e.onError(new Throwable(AppContext.getInstance().getString(R.string.charging_get_image_failure)));
                    return;
                }
                String rawResult = BitmapUtils.getCode(BitmapUtils.getBitmap(path, 800));
                if (rawResult == null) {
                    e.onError(new Throwable(AppContext.getInstance().getString(R.string.charging_scan_failure)));
                    return;
                }
                e.onNext(rawResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * singleOrError turns the request into a Single that fails if the source completes without an
     * item or emits more than one.
     */
    public Single<ScanEntity> scan(String url) {
        return new ScanRequest().scan(url).singleOrError();
    }

    public Observable<ScanReusltEntity> canCharge(String pid) {
        return new PileDetailRequest().canCharge(pid);
    }

    public Single<PrivateBindInfoEntity> getPrivateRelationShip(String pid) {
        return new PileDetailRequest().getPrivateRelationShip(pid).singleOrError();
    }

    public Observable<ChargingPile2> getPileDetail(String pid) {
        return new PileDetailRequest().getPileDetailByPid(pid);
    }
}
