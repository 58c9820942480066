/*
 * Sends start, reservation and reservation-change requests for a pile and turns the replies into
 * observables of a session id or a StartChargeEntity. The rid-based startCharge inspects the
 * reply. A missing rid becomes an error, and a reservation or a charging flag of 1 emits the rid
 * at once. Any other reply switches to getStartChargeResullt, which polls
 * GetStartChargeResultRequest once per second. The other methods follow the shared pattern of
 * network pre-check, lift, getData unwrap and onTerminateDetach.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.StartCharge;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.entity.StartChargeEntityResponse;
import com.valsalin.hoocharge.entity.StartChargeResponse;
import com.valsalin.hoocharge.entity.StartChargeResultEntity;
import com.valsalin.hoocharge.entity.StartChargeResultEntityResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class StartChargeRequest extends BaseRequest2 {

    /**
     * 开始充电
     *
     * @param pid           充电桩号
     * @param ignoreBalance 0非忽略余额，1忽略余额
     * @param reserving     是否为预约 ,1是 -1否
     * @param startTime     预约开始时间
     * @param endTime       预约结束时间
     * @return rid
     */
    public Observable<Long> startCharge(final String pid, final int ignoreBalance, final int reserving,
                                        final String startTime, final String endTime
                                        , Integer isTimesLimitPackageUsed, final Integer usePackage, final Long packageId) {
        // If the pre-check yields an observable, it is returned as is and the start request is
        // never sent.
        Observable<Long> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // The trailing 0 fills monthlyReserveMark, which this overload never exposes. This call
        // also uses the one-argument getRequest, with no explicit base address.
        return lift(getRequest(IStartChargeRequest.class).startCharge(pid, ignoreBalance, reserving, startTime, endTime, isTimesLimitPackageUsed, usePackage, packageId, 0))
                .flatMap(new Function<StartChargeResponse, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(@NonNull StartChargeResponse svcStartChargeResponse) throws Exception {
                        StartCharge startCharge = svcStartChargeResponse.getData();
                        // A null data block and a null rid are treated alike: both lead to the
                        // failure branch below.
                        final Long rid = startCharge == null ? null : startCharge.getRid();
                        // Only the exact value 1 counts as a reservation; -1, 0 or any other value
                        // takes the charging path.
                        final boolean isReserving = reserving == 1;
                        if (rid != null) {
                            // For a reservation no start result is polled: the rid is emitted once
                            // and the stream completes.
                            if (isReserving) {
                                return Observable.create(new ObservableOnSubscribe<Long>() {
                                    @Override
                                    public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Exception {
                                        emitter.onNext(rid);
                                        emitter.onComplete();
                                    }
                                });
                            } else {
                                // getCharging is an Integer, so it is null-checked before the == 1
                                // comparison to avoid unboxing null. A value of 1 emits the rid
                                // without polling.
                                if (startCharge.getCharging() != null && startCharge.getCharging() == 1) {
                                    return Observable.create(new ObservableOnSubscribe<Long>() {
                                        @Override
                                        public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Exception {
                                            emitter.onNext(rid);
                                            emitter.onComplete();
                                        }
                                    });
                                } else {
                                    // Example: reserving -1, charging 0 and rid 42 arrive here,
                                    // and the returned stream polls with pid, 42 and false; rid is
                                    // unboxed to long for the call.
                                    return getStartChargeResullt(pid, rid, isReserving);
                                }
                            }
                        } else {
                            // Throwing inside flatMap's function ends the stream with onError
                            // carrying HoochargeException. The message is the booking-failure
                            // string when reserving is 1, and the charging-failure string
                            // otherwise.
                            throw new HoochargeException(AppContext.getInstance().getString(isReserving ? R.string.charging_book_fail : R.string.charging_fail));
                        }
                    }
                }).onTerminateDetach();
    }

    /**
     * 每秒轮询开始充电结果
     */
    public Observable<Long> getStartChargeResullt(final String pid, final long rid, final boolean isReserving) {
        // The network check runs once, when this method is called, not on each tick.
        Observable<Long> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // interval fires at once and then every second on RxJava's computation scheduler, emitting
        // 0, 1, 2 and so on. It never completes, so the merged stream ends only on disposal or on
        // an error from an inner poll.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long count) throws Exception {
                        return count;
                    }
                }).flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long observable) throws Exception {
                        // A new GetStartChargeResultRequest is built on every tick and given the
                        // tick count. flatMap merges the polls, so a slow poll may still be
                        // running when the next tick starts another.
                        return new GetStartChargeResultRequest().pollStartChargeResult(pid, rid, isReserving, observable);
                    }
                });
    }

    /**
     * 获取开始充电结果
     */
    public Observable<StartChargeResultEntity> getStartChargeResult(final String pid, final String startChargeSeq) {
        Observable<StartChargeResultEntity> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // Looks up the start result by startChargeSeq rather than by rid, using the explicit base
        // address.
        return lift(getRequest(IGetStartChargeResultRequest.class, "https://api3.charging.example/").getStartChargeResult(pid, startChargeSeq))
                .map(new Function<StartChargeResultEntityResponse, StartChargeResultEntity>() {
                    @Override
                    public StartChargeResultEntity apply(StartChargeResultEntityResponse startChargeResultResponse) throws Exception {
                        return startChargeResultResponse.getData();
                    }
                }).onTerminateDetach();

    }

    /**
     * 开始充电
     *
     * @param ignoreBalance  是否忽略余额
     * @param packageId      关联套餐id
     * @param worryFree      充电费，服务费是否免除，1=免除，-1=非免除
     * @param limited        是否有充电额度限制标识
     * @param limitedBalance 充电额度限额(单位元)
     */
    public Observable<StartChargeEntity> startCharge(final String pileSn, final int ignoreBalance, final Long packageId, int worryFree, int limited, float limitedBalance) {
        Observable<StartChargeEntity> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // Unlike the rid-based overload, this one uses the explicit base address and returns the
        // whole StartChargeEntity without polling.
        return lift(getRequest(IStartChargeRequest.class, "https://api3.charging.example/")
                .startCharge(pileSn, ignoreBalance, packageId, worryFree, limited, limitedBalance))
                .map(new Function<StartChargeEntityResponse, StartChargeEntity>() {
                    @Override
                    public StartChargeEntity apply(StartChargeEntityResponse response) throws Exception {
                        return response.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * 预约
     */
    public Observable<StartChargeEntity> reservation(final String pid, final int ignoreBalance, final Long packageId
            , final String startTime, final String endTime, int worryFree, int limited, float limitedBalance) {
        Observable<StartChargeEntity> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // Works like startCharge but adds the reservation window; startTime and endTime go out as
        // plain strings with no format check here.
        return lift(getRequest(IStartChargeRequest.class, "https://api3.charging.example/")
                .reservation(pid, ignoreBalance, packageId, startTime, endTime, worryFree, limited, limitedBalance))
                .map(new Function<StartChargeEntityResponse, StartChargeEntity>() {
                    @Override
                    public StartChargeEntity apply(StartChargeEntityResponse response) throws Exception {
                        return response.getData();
                    }
                }).onTerminateDetach();

    }

    /**
     * 修改预约
     */
    public Observable<StartChargeEntity> modifyReservation(final String pid, final int ignoreBalance, final Long packageId
            , final String startTime, final String endTime, final String startChargeSeq, final String reserving, int worryFree) {
        Observable<StartChargeEntity> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // reserving is a String here, while the rid-based startCharge takes it as an int.
        // worryFree is sent, but limited and limitedBalance are not part of this request.
        return lift(getRequest(IStartChargeRequest.class, "https://api3.charging.example/")
                .modifyReservation(pid, ignoreBalance, packageId, startTime, endTime, startChargeSeq, reserving, worryFree))
                .map(new Function<StartChargeEntityResponse, StartChargeEntity>() {
                    @Override
                    public StartChargeEntity apply(StartChargeEntityResponse response) throws Exception {
                        return response.getData();
                    }
                }).onTerminateDetach();

    }
}
