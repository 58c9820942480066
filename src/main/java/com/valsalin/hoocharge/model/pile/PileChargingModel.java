/*
 * Drives the live charging screen. Observable.interval builds a one-second tick and a periodic
 * charging-data poll, while the detail, capability and stop calls pass straight through to fresh
 * request objects. Interval-based streams never complete on their own, so callers must dispose
 * them to stop the timer and the polling. The poll starts a request on every tick and merges all
 * responses, so a slow response can arrive after a later one.
 */
package com.valsalin.hoocharge.model.pile;

import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.StartChargeResult;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.dto.StopChargeResultDTO;
import com.valsalin.hoocharge.support.data.remote.request.pile.GetChargingDataRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.PileDetailRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.StopChargeRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.CanChargeAnotherRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PileChargingModel {

    /**
     * Emits 0, 1, 2, and so on, starting immediately and then once per second, with values
     * delivered on the Android main thread. Each value is the number of whole seconds since
     * subscription.
     */
    public Observable<Long> analogChargeTime() {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> canChargeAnother() {
        return new CanChargeAnotherRequest().canChargeAnother();
    }

    public Observable<ChargingData> getChargingData(final String pid, final long chargeId, int intervalSeconds,
                                                    Integer initDelay) {
        // A single request object serves every tick of the poll.
        final GetChargingDataRequest request = new GetChargingDataRequest();

        // A null initDelay becomes 0, so the first poll fires at once. For example, initDelay 5
        // with intervalSeconds 10 starts requests at 5, 15 and 25 seconds after subscription.
        if (initDelay == null) {
            initDelay = 0;
        }

        // observeOn(main) is placed before flatMap, so each request is created on the main thread.
        // The thread that delivers results depends on the Observable that GetChargingDataRequest
        // returns.
        return Observable.interval(initDelay, intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<ChargingData>>() {
                    @Override
                    public ObservableSource<ChargingData> apply(@NonNull Long aLong) throws Exception {
                        return request.getChargingData(pid, chargeId);
                    }
                })
                .onTerminateDetach();
    }

    public Observable<ChargingPile> getPileDetail(String pid) {
        return new PileDetailRequest().getPileDetailByPid1(pid);
    }

    public Observable<StopChargeResultDTO> stopCharge(String pid, long chargeId) {
        return new StopChargeRequest().stopCharge(pid, chargeId);
    }

    /**
     * Overload keyed by serial number and pid instead of pid and charge id. It emits a
     * StartChargeResult rather than a StopChargeResultDTO.
     */
    public Observable<StartChargeResult> stopCharge(String serialNumber, String pid) {
        return new StopChargeRequest().stopCharge(serialNumber, pid);
    }

    /**
     * One-shot fetch, unlike the polling overload. onTerminateDetach drops the chain's references
     * once the single request ends or is disposed.
     */
    public Observable<ChargingData> getChargingData(String pid, long chargeId) {
        return new GetChargingDataRequest().getChargingData(pid, chargeId).onTerminateDetach();
    }

    public Observable<ChargingData> getChargingData(String serialNumber, String pid) {
        return new GetChargingDataRequest().getChargingData(serialNumber, pid).onTerminateDetach();
    }

}
