/*
 * Sends a stop command for a charging pile and reports the outcome, in one of two ways. The index
 * form ignores the command's reply and polls GetStopChargeResultRequest once a second, ending with
 * a timeout error. The stop-code form emits the data part of the reply directly. Both methods
 * first run the base class's network check and return its Observable when it is non-null. Both end
 * with onTerminateDetach, so the chain drops its references once it ends or is disposed.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.StartChargeResult;
import com.valsalin.hoocharge.entity.StartChargeResultResponse;
import com.valsalin.hoocharge.entity.dto.StopChargeResultDTO;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 停止充电请求
 */
public class StopChargeRequest extends BaseRequest2 {
    /**
     * The StartChargeResultResponse from the stop call is never read; it only starts the polling.
     * Every StopChargeResultDTO emitted here comes from the result query, and an error from the
     * stop call ends the chain before any polling starts.
     */
    public Observable<StopChargeResultDTO> stopCharge(final String deviceCode, final long chargeIndex) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }

        return lift(getRequest(IStopChargeRequest.class).stopCharge(deviceCode, chargeIndex))
                .flatMap(new Function<StartChargeResultResponse, ObservableSource<StopChargeResultDTO>>() {
                    @Override
                    public ObservableSource<StopChargeResultDTO> apply(@NonNull StartChargeResultResponse startChargeResultResponse) throws Exception {
                        // 每秒轮询一次停止结果，超过 41 次视为超时
                        return Observable.intervalRange(1, 41, 0, 1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@NonNull Long aLong) throws Exception {
                                        // intervalRange(1, 41, 0, 1, SECONDS) emits 1 through 41,
                                        // the first at once. Values 1 to 40 pass and trigger one
                                        // query each. The 41st tick, about 40 seconds in, throws
                                        // here and ends the whole stream with the timeout message.
                                        if (aLong >= 41) {
                                            throw new HoochargeException(AppContext.getInstance().getString(com.valsalin.hoocharge.R.string.charing_connect_time_out));
                                        }
                                        return aLong;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Function<Long, Observable<StopChargeResultDTO>>() {
                                    @Override
                                    public Observable<StopChargeResultDTO> apply(@NonNull Long aLong) throws Exception {
                                        // A new request is built on each tick, and flatMap merges
                                        // the results. A tick does not wait for the previous query
                                        // to finish, so several queries can be in flight at once.
                                        GetStopChargeResultRequest getStopChargeResultRequest = new GetStopChargeResultRequest();
                                        return getStopChargeResultRequest.getStopChargeResult(deviceCode, chargeIndex);
                                    }
                                });
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 停止充电
     */
    public Observable<StartChargeResult> stopCharge(String deviceCode, String stopCode) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }
        // This form takes a stop code instead of a charge index. It passes its own server address
        // string to getRequest and emits the reply's data with no polling.
        return lift(getRequest(IStopChargeRequest.class, "https://api3.charge.example/").stopCharge(deviceCode, stopCode))
                .map(new Function<StartChargeResultResponse, StartChargeResult>() {
                    @Override
                    public StartChargeResult apply(StartChargeResultResponse startChargeResultResponse) throws Exception {
                        return startChargeResultResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

}
