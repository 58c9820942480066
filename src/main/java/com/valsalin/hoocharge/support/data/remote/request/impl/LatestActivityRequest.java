/*
 * Fetches the latest activity list. It returns judgeNetworkBeforRequest's observable when one is
 * given; otherwise it returns the lifted Retrofit call.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.ActivityCenterListResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.ILatestActivityRequest;

import io.reactivex.Observable;

public class LatestActivityRequest extends BaseRequest2 {
	public Observable<ActivityCenterListResponse> getLatestActivity() {
		Observable observable = judgeNetworkBeforRequest();
		if (observable != null) {
			return observable;
		}
		// No base URL is passed here, unlike in TextConfigRequest, so getRequest decides the host.
		return lift(getRequest(ILatestActivityRequest.class).getLatestActivity("0", "1"));
	}
}
