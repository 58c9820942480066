/*
 * Fetches live charging data for a pile, keyed either by pid and rid or by pid and startChargeSeq.
 * Both methods share one flow: the network pre-check, a Retrofit call to an explicit host through
 * lift, then a mapper that copies the response timestamp onto the payload and never emits null.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.ChargingDataResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class GetChargingDataRequest extends BaseRequest2 {
	public Observable<ChargingData> getChargingData(String pid, long rid) {
		Observable<ChargingData> observable = judgeNetworkBeforRequest();
		if (observable != null) {
			return observable;
		}
		return lift(this.<IGetChargingDataRequest> getRequest(IGetChargingDataRequest.class, "https://api3.service.example/").getChargingData(pid, rid))
				.onTerminateDetach()
				.map(new Function<ChargingDataResponse, ChargingData>() {
					@Override
					public ChargingData apply(@io.reactivex.annotations.NonNull ChargingDataResponse chargingDataResponse) throws Exception {
						// When getData is null, setTimestamp throws a NullPointerException that
						// the catch discards, and the return line substitutes an empty
						// ChargingData, so subscribers always receive an object; a present payload
						// carries the wrapper's timestamp.
						ChargingData data = chargingDataResponse.getData();
						try {
							data.setTimestamp(chargingDataResponse.getTimestamp());
						} catch (Exception e) {
							// ignore
						}
						return data == null ? new ChargingData() : data;
					}
				}).onTerminateDetach();
	}

	/**
	 * Identical to the rid overload except for the startChargeSeq query key; the String argument
	 * type selects the matching interface overload.
	 */
	public Observable<ChargingData> getChargingData(String pid, String startChargeSeq) {
		Observable<ChargingData> observable = judgeNetworkBeforRequest();
		if (observable != null) {
			return observable;
		}
		return lift(this.<IGetChargingDataRequest> getRequest(IGetChargingDataRequest.class, "https://api3.service.example/").getChargingData(pid, startChargeSeq))
				.onTerminateDetach()
				.map(new Function<ChargingDataResponse, ChargingData>() {
					@Override
					public ChargingData apply(@io.reactivex.annotations.NonNull ChargingDataResponse chargingDataResponse) throws Exception {
						ChargingData data = chargingDataResponse.getData();
						try {
							data.setTimestamp(chargingDataResponse.getTimestamp());
						} catch (Exception e) {
							// ignore
						}
						return data == null ? new ChargingData() : data;
					}
				}).onTerminateDetach();
	}
}
