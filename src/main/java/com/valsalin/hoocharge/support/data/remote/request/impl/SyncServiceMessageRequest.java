/*
 * Pulls service messages for a user: the newest stored message time for that user is read from the
 * local database, converted to seconds and passed to the server's syncServiceMessage. The database
 * read runs on the io scheduler, the request is built on the main thread, and an empty result is
 * signalled as an error.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.entity.message.MessageResponse;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.ISyncServiceMessageRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class SyncServiceMessageRequest extends BaseRequest2 {
    public Observable<List<Message>> syncServiceMessage(final Long userId) {
        // The network check runs at call time, before the database is read.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                        // Observable.create is lazy, so this query runs once per subscription, not
                        // when syncServiceMessage is called.
                        Date date = DaoManager.getInstance().getMessageDao().getLatestTime(userId);
                        // With no stored message the value is 0; otherwise milliseconds are
                        // divided by 1000 and truncated, so 5,250 ms becomes 5.
                        e.onNext(date == null ? 0 : (int) (date.getTime() / 1000));
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, ObservableSource<MessageResponse>>() {
                    @Override
                    public ObservableSource<MessageResponse> apply(@NonNull Integer integer) throws Exception {
                        return lift(getRequest(ISyncServiceMessageRequest.class, "https://api.charging-service.example/").syncServiceMessage(integer));
                    }
                })
                .map(new Function<MessageResponse, List<Message>>() {
                    @Override
                    public List<Message> apply(@NonNull MessageResponse messageResponse) throws Exception {
                        if (messageResponse.getData() == null
                                || messageResponse.getData().getRows() == null
                                || messageResponse.getData().getRows().isEmpty()) {
                            // A missing or empty row list is thrown as a bare Exception, so an
                            // empty sync reaches subscribers as onError with no message.
                            throw new Exception();
                        }
                        return messageResponse.getData().getRows();
                    }
                })
                .onTerminateDetach();
    }
}
