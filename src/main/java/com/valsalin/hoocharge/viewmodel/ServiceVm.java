/*
 * View model for the service page: passes banner, login and card-bag calls through to ServiceModel
 * and WebHelper, and tracks the latest activity message and its unread marker
 * oiActivityNewVisible. getUnReadActivityFromDB loads the stored LatestMsg, shows the marker if it
 * is unread, then calls loadLatestActivity whether or not the load succeeded. That method fetches
 * the server list, builds a newer LatestMsg if the first row's id is larger, and saves it on the
 * io thread. onGoToActivity hides the marker and persists a cleared unread count. Each observer is
 * registered with addDisposable and removes itself when it terminates.
 */
package com.valsalin.hoocharge.viewmodel;

import android.view.View;

import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.CardBagIdResponse;
import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.model.ServiceModel;
import com.valsalin.hoocharge.support.webview.WebHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import com.valsalin.hoocharge.entity.ActivityCenterListEntity;
import com.valsalin.hoocharge.entity.ActivityCenterListResponse;

import java.util.Date;

public class ServiceVm extends BaseVm {


    private ServiceModel serviceModel;
    /**
     * Latest message known from the database or server; loadLatestActivity compares against it and
     * onGoToActivity mutates it.
     */
    private LatestMsg latestMsg;
    /**
     * Starts GONE; set VISIBLE whenever an unread activity is found.
     */
    public ObservableInt oiActivityNewVisible;


    public ServiceVm() {
        oiActivityNewVisible = new ObservableInt(View.GONE);
        serviceModel = new ServiceModel();
    }

    public ServiceBanner[] getServiceBannerFromSP() {
       return serviceModel.getServiceBannerFromSP();
    }

    public Observable<ServiceBanner[]> getServiceBannerFromServer() {
       return serviceModel.getServiceBannerFromServer();
    }

    public void getUnReadActivityFromDB() {
        final Long uid = UserMemoryCache.getInstance().getUid();
        // With no user id nothing is loaded and the marker stays as it is.
        if (uid == null) {
            return;
        }

        DisposableSingleObserver<LatestMsg> observer = new DisposableSingleObserver<LatestMsg>() {
            @Override
            public void onSuccess(@NonNull LatestMsg latestMsg) {
                removeDisposable(this);
                ServiceVm.this.latestMsg = latestMsg;
                // The marker needs both a stored message id and a positive unread count.
                if (latestMsg.getMsgId() != null && latestMsg.getUnReadCount() > 0) {
                    oiActivityNewVisible.set(View.VISIBLE);
                }

                //无论是否有存数据都拿一遍最新数据
                loadLatestActivity(uid);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                // A failed database read still triggers the server fetch.
                loadLatestActivity(uid);
            }
        };
        serviceModel.getUnReadActivityFromDB()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);

    }

    /**
     * 从服务器获取最新活动并保存到数据库
     * @param uid
     */
    private void loadLatestActivity(final Long uid) {
        DisposableObserver<LatestMsg> observer = new DisposableObserver<LatestMsg>() {
            @Override
            public void onNext(@NonNull LatestMsg latestMsg) {
                // Cached so onGoToActivity can clear the unread count of this message.
                ServiceVm.this.latestMsg=latestMsg;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };
        // The mapper runs on the main thread because observeOn precedes it, so it may set
        // oiActivityNewVisible directly; saving then moves to io, and delivery back to main.
        serviceModel.getLatestActivityFromServer()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ActivityCenterListResponse, LatestMsg>() {
                    @Override
                    public LatestMsg apply(@NonNull ActivityCenterListResponse response) throws Exception {
                        ActivityCenterListEntity result = null;
                        LatestMsg latestMsg=null;
                        if (response != null) {
                            //活动列表（找到id做对比，新的一个活动更新）
                            result = response.getData();
                        }
                        // Only the first row is compared.
                        if (result != null && result.getRows() != null&&result.getRows().size()>0&& result.getRows().get(0) != null) {
                            Long id=result.getRows().get(0).getId();
                            if(null==id){
                                // RxJava rejects a null mapped value with an error, so this path
                                // skips the save and ends in the observer's onError.
                                return null;
                            }
                            // With stored msgId 42, a first-row id of 40 or 42 returns null; id 43
                            // builds a new unread message.
                            if (null!=ServiceVm.this.latestMsg&& null!=ServiceVm.this.latestMsg.getMsgId()&&id<=ServiceVm.this.latestMsg.getMsgId()) {
                                return null;
                            }
                            latestMsg = new LatestMsg();
                            latestMsg.setType(3);
                            latestMsg.setTitle(AppContext.getInstance().getString(R.string.home_msg_activity_push));
                            latestMsg.setUid(uid);
                            latestMsg.setContent(result.getRows().get(0).getTitle());
                            Date date = null;
                            Long createTime = result.getRows().get(0).getCreateTime();
                            if (createTime != null) {
                                date = new Date();
                                // createTime is treated as seconds and scaled to milliseconds,
                                // e.g. 1000 becomes 1,000,000.
                                date.setTime(createTime * 1000);
                            }
                            if (date != null) {
                                latestMsg.setTime(date);
                            }
                            latestMsg.setUnReadCount(1);
                            latestMsg.setMsgId(id);
                            oiActivityNewVisible.set(View.VISIBLE);
                        } else {
                            // Empty or missing list: a placeholder message with unread count 0 and
                            // no id is built, the marker is hidden, and it is still saved.
                            latestMsg = new LatestMsg();
                            latestMsg.setType(3);
                            latestMsg.setTitle(AppContext.getInstance().getString(R.string.home_msg_activity_push));
                            latestMsg.setUid(uid);
                            latestMsg.setContent(AppContext.getInstance().getString(R.string.home_msg_no_activity));
                            latestMsg.setUnReadCount(0);
                            latestMsg.setTime(null);
                            oiActivityNewVisible.set(View.GONE);
                        }
                        return latestMsg;
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<LatestMsg>() {
                    @Override
                    public void accept(LatestMsg latestMsg) throws Exception {

                        // Runs on an io thread because of the preceding observeOn.
                        serviceModel.saveLatestActivityToDB(latestMsg);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    public boolean needLogin(String url) {
       return WebHelper.needLogin(url);
    }

    public boolean hideHeader(String url) {
        return WebHelper.hideHeader(url);
    }


    public Single<CardBagIdResponse> getUnshowInsuranceCadBag() {
        // singleOrError fails if the source emits no item or more than one.
        return serviceModel.getUnshowInsuranceCadBag().singleOrError();
    }

    public Single setInsuranceCadBagShown(){
        return serviceModel.setInsuranceCadBagShown().singleOrError();
    }

    public void onGoToActivity() {
        // The marker is hidden even when nothing needs persisting.
        oiActivityNewVisible.set(View.GONE);
        // Without a message, or with one already read, there is nothing to store.
        if (latestMsg != null &&  latestMsg.getUnReadCount() > 0) {
            latestMsg.setUnReadCount(0);
        } else {
            return;
        }
        DisposableSingleObserver<Object> observer = new DisposableSingleObserver<Object>(){

            @Override
            public void onSuccess(@NonNull Object o) {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }
        };
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Object> e) throws Exception {

                // Stores the same latestMsg instance, now with unread count 0, on an io thread.
                serviceModel.saveLatestActivityToDB(latestMsg);
                e.onSuccess(new Object());
            }
        })
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()  //断开Sink的外部观察者
                .subscribe(observer);

        addDisposable(observer);
    }

}
