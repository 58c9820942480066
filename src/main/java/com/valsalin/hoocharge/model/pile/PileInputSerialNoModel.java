/*
 * Looks up a pile by a typed serial number. getPileDetail returns the pile record directly.
 * getCanChargeInfoBySerialNo chains a serial-number lookup into a can-charge check on the resolved
 * pid and records an analytics event in between.
 */
package com.valsalin.hoocharge.model.pile;

import com.valsalin.hoocharge.entity.PileInfoEntity;
import com.valsalin.hoocharge.entity.ScanReusltEntity;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileDetailRequest;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class PileInputSerialNoModel {

    public Observable<ChargingPile2> getPileDetail(String pileCode) {
        return new PileDetailRequest().getPileDetailBySerialNo(pileCode);
    }

    public Observable<ScanReusltEntity> getCanChargeInfoBySerialNo(final String pileCode) {
        // flatMap starts a canCharge request for each PileInfoEntity emitted. If the first lookup
        // fails, the stream ends before any event is tracked.
        return new PileDetailRequest().getPileBySerialNo(pileCode).flatMap(new Function<PileInfoEntity, ObservableSource<? extends ScanReusltEntity>>() {
            @Override
            public ObservableSource<? extends ScanReusltEntity> apply(PileInfoEntity pileInfoEntity) throws Exception {
                // 添加请求序列号的诸葛码
                JSONObject jsonObject = new JSONObject();
                // A failed put is ignored, so the event is still sent, possibly without the
                // pileCode property.
                try {
                    jsonObject.put("pileCode", pileCode);
                } catch (Exception e) {
                }
                ZhugeUtils.track(ZhugeEvent.SERIAL_CODE.eventName, jsonObject);
                return new PileDetailRequest().canCharge(pileInfoEntity.getPid());
            }
        });
    }
}
