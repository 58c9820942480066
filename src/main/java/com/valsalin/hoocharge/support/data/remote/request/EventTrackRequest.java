/*
 * Sends tracking events and ignores their results. Each overload picks the no-network error or the
 * lifted request, subscribes with an observer that ignores items, errors and completion, and
 * catches any exception thrown while building. Nothing is returned, so callers can neither see the
 * outcome nor dispose the call.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.statistics.EventTrackEnum;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class EventTrackRequest extends BaseRequest2 {

    public void eventTrack(EventTrackEnum eventTrackEnum) {

        try {
            Observable offlineError = judgeNetworkBeforRequest();
            // When offline, the error observable is subscribed and its error is ignored by the
            // observer, so no request is made.
            Observable observable = offlineError != null ? offlineError :
                    lift(getRequest(IEventTrackRequest.class, "https://api3.appservice.example/").eventTrack(eventTrackEnum.page,eventTrackEnum.el,eventTrackEnum.event,eventTrackEnum.value))
                    .onTerminateDetach();
            // The returned disposable is dropped. Because the call subscribes on the io scheduler,
            // this returns without waiting for the network.
            observable.subscribe(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {}
                @Override
                public void onError(Throwable e) {}
                @Override
                public void onComplete() {}
            });
        } catch (Exception e) {
        }
    }
    /**
     * Targets the biapi host with eventTrackBi. Arguments map by position: page_name to page,
     * event_category to category, content to activityId, eventAction to taskId and
     * click_event_name to type.
     */
    public void eventTrack(String page_name, String event_category, String content, String eventAction,String click_event_name) {

        try {
            Observable offlineError = judgeNetworkBeforRequest();
            Observable observable = offlineError != null ? offlineError :
                    lift(getRequest(IEventTrackRequest.class, "https://biapi.appservice.example/").eventTrackBi(page_name,event_category,content,eventAction,click_event_name))
                            .onTerminateDetach();
            observable.subscribe(new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {}
                @Override
                public void onError(Throwable e) {}
                @Override
                public void onComplete() {}
            });
        } catch (Exception e) {
        }
    }
}
