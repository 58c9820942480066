package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.ActivityCenterListResponse;

public class LatestActivityRequest extends BaseRequest2 {
	public Observable<ActivityCenterListResponse> getLatestActivity() {
		Observable observable = judgeNetworkBeforRequest();
		if (observable != null) {
			return observable;
		}
		return Observable.create(new ObservableOnSubscribe<ActivityCenterListResponse>() {
			@Override
			public void subscribe(ObservableEmitter<ActivityCenterListResponse> emitter) throws Exception {
				new DefaultApi().newsActivityListGet("0", "1", new Response.Listener<ActivityCenterListResponse>() {
							@Override
							public void onResponse(ActivityCenterListResponse response) {
								emitter.onNext(response);//成功回调
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								emitter.onError(error);//失败回调
							}
						}
				);
			}
		});
	}
}
