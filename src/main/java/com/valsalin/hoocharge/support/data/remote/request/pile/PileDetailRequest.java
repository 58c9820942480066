/*
 * Wraps pile-detail, package, rate and binding queries from IPileDetailRequest as RxJava
 * observables that emit only the unwrapped payload. Every public method first calls
 * judgeNetworkBeforRequest and, when that returns a non-null observable, hands it back without
 * sending anything. Otherwise it builds the service through getRequest, passes the call through
 * lift, maps the response envelope to its getData value and adds onTerminateDetach. Most calls
 * pass an explicit base address to getRequest. getPileDetailByPid1, getPileDetailByPid and
 * getPileDetailBySerialNo use the one-argument overload instead. The two ChargingPile2 lookups
 * share extractChargingPile2 for the lift, map and detach chain.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import android.text.TextUtils;

import com.valsalin.hoocharge.entity.CanChargePackageResponse;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.entity.PileDetailEntity;
import com.valsalin.hoocharge.entity.PileDetailResponse;
import com.valsalin.hoocharge.entity.PileInfoEntity;
import com.valsalin.hoocharge.entity.PileInfoResponse;
import com.valsalin.hoocharge.entity.PlaceRateEntity;
import com.valsalin.hoocharge.entity.PlaceRateResponse;
import com.valsalin.hoocharge.entity.PrivateBindInfoEntity;
import com.valsalin.hoocharge.entity.PrivateBindInfoResponse;
import com.valsalin.hoocharge.entity.ScanResultResponse;
import com.valsalin.hoocharge.entity.ScanReusltEntity;
import com.valsalin.hoocharge.entity.WorryFreeChargeEntity;
import com.valsalin.hoocharge.entity.WorryFreeChargeResponse;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2Response;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPileResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class PileDetailRequest extends BaseRequest2 {

    /**
     * 获取充电桩详细
     */
    public Observable<PileDetailEntity> getPileDetail(String pid) {
        // A non-null observable here replaces the request entirely: the caller subscribes to it as
        // if it were the network result, and nothing below runs.
        Observable<PileDetailEntity> resultResponseObservable = judgeNetworkBeforRequest();
        if (resultResponseObservable != null) return resultResponseObservable;

        // map keeps only getData. Under RxJava 2 a mapper may not return null, so an envelope
        // without data reaches the subscriber as onError with a NullPointerException instead of an
        // item.
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getPileDetail(pid))
                .map(new Function<PileDetailResponse, PileDetailEntity>() {
                    @Override
                    public PileDetailEntity apply(@NonNull PileDetailResponse pileDetailResponse) throws Exception {
                        return pileDetailResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * 根据桩id获取信息
     */
    public Observable<ChargingPile> getPileDetailByPid1(String pid) {
        Observable<ChargingPile> resultResponseObservable = judgeNetworkBeforRequest();
        if (resultResponseObservable != null) return resultResponseObservable;
        // No base address is passed here, so whatever getRequest(Class) selects applies, unlike
        // getPileDetail, which names the address explicitly.
        return lift(getRequest(IPileDetailRequest.class).getPileDetailByPid1(pid))
                .map(new Function<ChargingPileResponse, ChargingPile>() {
                    @Override
                    public ChargingPile apply(@NonNull ChargingPileResponse chargingPileResponse) throws Exception {
                        return chargingPileResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * 根据桩id获取信息
     */
    public Observable<ChargingPile2> getPileDetailByPid(String pid) {
        Observable<ChargingPile2> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // Unwrapping is delegated to extractChargingPile2, so this method and
        // getPileDetailBySerialNo differ only in the endpoint they call.
        return extractChargingPile2(getRequest(IPileDetailRequest.class).getPileDetailByPid(pid));
    }

    /**
     * 根据桩sn号获取桩信息
     */
    public Observable<PileInfoEntity> getPileBySerialNo(String pid) {
        Observable<PileInfoEntity> resultResponseObservable = judgeNetworkBeforRequest();
        if (resultResponseObservable != null) return resultResponseObservable;

        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getPileBySerialNo(pid))
                .map(new Function<PileInfoResponse, PileInfoEntity>() {
                    @Override
                    public PileInfoEntity apply(@NonNull PileInfoResponse pileInfoResponse) throws Exception {
                        return pileInfoResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * 根据桩sn号获取信息
     */
    public Observable<ChargingPile2> getPileDetailBySerialNo(String pid) {
        Observable<ChargingPile2> resultResponseObservable = judgeNetworkBeforRequest();
        if (resultResponseObservable != null) return resultResponseObservable;
        return extractChargingPile2(getRequest(IPileDetailRequest.class).getPileDetailBySerialNo(pid));
    }

    /**
     * 取出ChargingPile2响应中的数据
     */
    private Observable<ChargingPile2> extractChargingPile2(Observable<ChargingPile2Response> request) {
        // Shared by both ChargingPile2 lookups. It does not call judgeNetworkBeforRequest itself,
        // so each caller must run that check before handing in its request.
        return lift(request)
                .map(new Function<ChargingPile2Response, ChargingPile2>() {
                    @Override
                    public ChargingPile2 apply(@NonNull ChargingPile2Response chargingPile2Response) throws Exception {
                        return chargingPile2Response.getData();
                    }
                }).onTerminateDetach();
    }


    /**
     * 当前是否可充电
     */
    public Observable<ScanReusltEntity> canCharge(String pid) {
        Observable<ScanReusltEntity> resultResponseObservable = judgeNetworkBeforRequest();
        if (resultResponseObservable != null) return resultResponseObservable;
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").canCharge(pid))
                .map(new Function<ScanResultResponse, ScanReusltEntity>() {
                    @Override
                    public ScanReusltEntity apply(@NonNull ScanResultResponse scanResultResponse) throws Exception {
                        return scanResultResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * Fetches the WorryFreeChargeEntity for one pile, with the same network check and getData
     * unwrap as the other single-object lookups.
     */
    public Observable<WorryFreeChargeEntity> getWorryFreeChargeInfo(String pid) {
        Observable<WorryFreeChargeEntity> resultObservable = judgeNetworkBeforRequest();
        if (resultObservable != null) return resultObservable;
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getWorryFreeChargeInfo(pid))
                .map(new Function<WorryFreeChargeResponse, WorryFreeChargeEntity>() {
                    @Override
                    public WorryFreeChargeEntity apply(@NonNull WorryFreeChargeResponse worryFreeChargeResponse) throws Exception {
                        return worryFreeChargeResponse.getData();
                    }
                }).onTerminateDetach();
    }


    /**
     * 获取可以充电的套餐列表
     */
    public Observable<List<CardEntity>> getCanChargePackageList(String pid, String rid, String isReservation) {
        // isReservation is also forwarded unchanged as the third argument, so the service gets
        // both the raw text and the derived flag. Only emptiness is tested: null or "" yields "0",
        // while any other text, even "0" itself, yields "1".
        Observable<List<CardEntity>> resultObservable = judgeNetworkBeforRequest();
        if (resultObservable != null) return resultObservable;
        // 最后一个参数: isReservation为空时传"0"，否则传"1"
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getCanChargePackageList(pid, rid, isReservation, TextUtils.isEmpty(isReservation) ? "0" : "1"))
                .map(new Function<CanChargePackageResponse, List<CardEntity>>() {
                    @Override
                    public List<CardEntity> apply(@NonNull CanChargePackageResponse canChargePackageResponse) throws Exception {
                        return canChargePackageResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * 获取所有套餐卡列表
     */
    public Observable<List<CardEntity>> getAllPackageList(String pid, String rid, String isReservation) {
        Observable<List<CardEntity>> resultObservable = judgeNetworkBeforRequest();
        if (resultObservable != null) return resultObservable;
        // Uses the same envelope type as getCanChargePackageList, but isReservation is forwarded
        // only once, with no derived flag.
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getAllPackageList(pid, rid, isReservation))
                .map(new Function<CanChargePackageResponse, List<CardEntity>>() {
                    @Override
                    public List<CardEntity> apply(@NonNull CanChargePackageResponse canChargePackageResponse) throws Exception {
                        return canChargePackageResponse.getData();
                    }
                }).onTerminateDetach();
    }


    /**
     * 获取充电桩当前电费
     */
    public Observable<List<PlaceRateEntity>> getPlaceRate(String placeId, String beginTime, String endTime) {
        // beginTime and endTime are passed through unchanged as strings, and no format or ordering
        // check happens here.
        Observable<List<PlaceRateEntity>> resultObservable = judgeNetworkBeforRequest();
        if (resultObservable != null) return resultObservable;
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getPlaceRate(placeId, beginTime, endTime))
                .map(new Function<PlaceRateResponse, List<PlaceRateEntity>>() {
                    @Override
                    public List<PlaceRateEntity> apply(@NonNull PlaceRateResponse placeRateResponse) throws Exception {
                        return placeRateResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * 获取是否绑定
     */
    public Observable<PrivateBindInfoEntity> getPrivateRelationShip(String placeId) {
        // Keyed by placeId rather than by pile id; the binding entity taken from the envelope's
        // data field is what subscribers receive.
        Observable<PrivateBindInfoEntity> resultObservable = judgeNetworkBeforRequest();
        if (resultObservable != null) return resultObservable;
        return lift(getRequest(IPileDetailRequest.class, "https://api3.charging.example/").getPrivateRelationShip(placeId))
                .map(new Function<PrivateBindInfoResponse, PrivateBindInfoEntity>() {
                    @Override
                    public PrivateBindInfoEntity apply(@NonNull PrivateBindInfoResponse placeRateResponse) throws Exception {
                        return placeRateResponse.getData();
                    }
                }).onTerminateDetach();
    }
}
