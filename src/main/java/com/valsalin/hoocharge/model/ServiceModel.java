/*
 * Puts the service page's data sources behind one class. Banners come from the network or from
 * SPData, and the latest activity comes from the network. Latest activity messages are also saved
 * to and read from the DaoManager database, keyed by the cached user id. The class has no fields:
 * each method builds a new request or uses a singleton when it is called.
 */
package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.CardBagIdResponse;
import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.InsuranceRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.LatestActivityRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.ServiceBannerRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import com.valsalin.hoocharge.entity.ActivityCenterListResponse;

public class ServiceModel {
	// ///////////////////////////服务-活动////////////////////////
	//获取banner
	public Observable<ServiceBanner[]> getServiceBannerFromServer() {
		return new ServiceBannerRequest().getBanner();
	}

	//本地缓存的banner
	public ServiceBanner[] getServiceBannerFromSP() {
		return new SPData().getServiceBanner();
	}

	// 从服务端获取最新活动
	public Observable<ActivityCenterListResponse> getLatestActivityFromServer() {
		return new LatestActivityRequest().getLatestActivity();

	}

	// 保存最新活动到本地
	public void saveLatestActivityToDB(LatestMsg msg) {
		DaoManager.getInstance().getLatestMsgDao().insertOrUpdate(msg);
	}

	// 从本地获取最新未读活动
	public Single<LatestMsg> getUnReadActivityFromDB() {

		// The database lookup and the uid read both run only when subscribed, not when this method
		// is called. If the DAO returns null, RxJava 2 reports it as a NullPointerException
		// through onError rather than as a success.
		return Single.create((SingleEmitter<LatestMsg> emitter) -> {
			emitter.onSuccess(DaoManager.getInstance().getLatestMsgDao().getLatestActivity(UserMemoryCache.getInstance().getUid()));
		}).onTerminateDetach();
	}

	// ////////////////////////安心保互助//////////////////////////
	//获取未展示的保险卡包
	public Observable<CardBagIdResponse> getUnshowInsuranceCadBag() {
		return new InsuranceRequest().getUnshowInsuranceCadBag();
	}

	//置为已读
	public Observable setInsuranceCadBagShown() {
		return new InsuranceRequest().setInsuranceCadBagShown();
	}
}
