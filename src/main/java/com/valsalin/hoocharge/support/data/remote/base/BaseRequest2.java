/*
 * Base class for the remote request classes. It builds Retrofit service proxies through
 * RetrofitManager, either from the shared default Retrofit or from a new one for a given base URL,
 * client or converter. Subclasses first call judgeNetworkBeforRequest and return its observable
 * when it is not null. Otherwise they pass the service call through lift, which turns a
 * BaseResponse whose code is not success into a HoochargeException error and maps every other
 * failure to a HoochargeException as well. They then map the wrapper to its data.
 */
package com.valsalin.hoocharge.support.data.remote.base;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.HoochargeExtraException;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.Card;
import com.valsalin.hoocharge.entity.StartChargeResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;
import java.util.List;

public abstract class BaseRequest2 {

    /**
     * Each call builds a new Retrofit on the multipart client, which has long connect and write
     * timeouts, using RetrofitManager's default base URL.
     */
    protected <T> T getMultipartRequest(Class<T> tClass) {
        return RetrofitManager.createMultipartRetrofit().create(tClass);
    }

    /**
     * Reuses the single Retrofit that RetrofitManager builds once at class load, so no Retrofit is
     * built per call.
     */
    protected <T> T getRequest(Class<T> tClass) {
        return RetrofitManager.getRetrofit().create(tClass);
    }


    /**
     * The Retrofit uses the scalars converter, so service methods can declare raw String bodies;
     * RetrofitManager appends "/" to baseUrl.
     */
    protected <T> T getStringRequest(Class<T> tClass, String baseUrl) {
        return RetrofitManager.createStringRetrofit(baseUrl).create(tClass);
    }

    /**
     * 一定要在调用了lift方法后调用onTerminateDetach取消订阅。
     * <p>
     * 一次订阅，套一次请求，多次订阅，多次请求。
     */
    protected <T> Observable<T> lift(@NonNull final Observable<T> mSource) {
        return lift(mSource, false);
    }

    /**
     * The error is emitted only when something subscribes, not when the observable is created. The
     * no-network check runs once, at the moment this method is called.
     */
    protected final <T> Observable<T> judgeNetworkBeforRequest() {
        if (!Networks.getInstance().isNetConnected()) {
            return Observable.create(new ObservableOnSubscribe<T>() {

                @Override
                public void subscribe(@NonNull ObservableEmitter<T> e) throws Exception {
                    e.onError(new HoochargeException(HttpCodes.CUSTOMER_CODE_NO_NETWORK, AppContext.getInstance().getString(R.string.network_error)));
                }
            });
        }
        // A null result means a connection exists; the caller must then build the real request
        // itself.
        return null;
    }

    /**
     * A new Retrofit on the multipart client is built for the given base URL on every call.
     */
    protected <T> T getMultipartRequest(Class<T> tClass, String baseUrl) {
        return RetrofitManager.createMultipartRetrofit(baseUrl).create(tClass);
    }

    /**
     * A new Retrofit on the default client is built for the given base URL on every call.
     */
    protected <T> T getRequest(Class<T> tClass, String baseUrl) {
        return RetrofitManager.createRetrofit(baseUrl).create(tClass);
    }

    /**
     * @param skipTokenDialog 是否跳过token失效的对话框
     */
    protected <T> Observable<T> lift(@NonNull  final Observable<T> mSource, final boolean skipTokenDialog) {

        // Items are checked in doOnNext, and any error, including one thrown there, is remapped in
        // onErrorResumeNext. The repeated onTerminateDetach calls drop upstream and downstream
        // references once the stream ends or is disposed.
        return mSource
                .onTerminateDetach()
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        // Items that are not a BaseResponse pass through unchecked.
                        if (t instanceof BaseResponse) {
                            BaseResponse response = (BaseResponse) t;
                            Integer cmd = response.getCode();
                            String msg = response.getMessage();
                            // The unbind-mobile code is tested before the non-zero test, so such a
                            // response reaches onNext like a success.
                            if ((cmd != null && cmd == HttpCodes.CODE_UNBIND_MOBILE)) {
                                return;
                            }
                            // Only code 0 counts as success, and a null code is a failure. For
                            // example, code 0 passes on, while a null code or any other code ends
                            // the stream with an exception.
                            if (cmd == null || cmd != 0) {
                                HoochargeException hoochargeException = null;
                                // A 401 clears the user and raises a local broadcast carrying the
                                // server message, unless skipTokenDialog is set. The thrown
                                // exception then has a null message.
                                if (cmd != null && cmd == HttpCodes.CODE_TOKEN_TIMEOUT && !skipTokenDialog) {
                                    new UserBiz().clearUserOnTokenTimeOut();
                                    Intent intent = new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG");
                                    intent.putExtra("data", msg);
                                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                                    hoochargeException = new HoochargeException(cmd, null);
                                } else if (cmd != null && cmd == HttpCodes.CODE_CHARGE_CHOOSE_CARD && response instanceof StartChargeResponse) {
                                    List<Card> packages = ((StartChargeResponse) response).getData().getPackages();
                                    hoochargeException = new HoochargeExtraException(cmd, null, packages);
                                } else {
                                    hoochargeException = new HoochargeException(cmd, msg);
                                }
                                // Throwing inside doOnNext turns the item into onError, which then
                                // reaches the onErrorResumeNext mapping below.
                                throw hoochargeException;
                            }
                        }
                    }
                })
                .onTerminateDetach()
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(@NonNull Throwable throwable) throws Exception {

                        // A HoochargeException, whether from the check above or from
                        // judgeNetworkBeforRequest, keeps its code. A SocketTimeoutException gets
                        // the time-out code, and any other throwable, such as an IOException, gets
                        // the unknown code with the generic server-error text.
                        Throwable mappedError = throwable;
                        if (mappedError instanceof SocketTimeoutException) {
                            mappedError = new HoochargeException(HttpCodes.CUSTOMER_CODE_TIME_OUT, AppContext.getInstance().getString(R.string.charge_request_data_time_out));
                        } else if (!(mappedError instanceof HoochargeException)) {
                            mappedError = new HoochargeException(HttpCodes.CUSTOMER_CODE_UNKNOWN, AppContext.getInstance().getString(R.string.server_request_error));
                        }

                        final Throwable finalThrow = mappedError;

                        // This source fails at once on subscribe, so the stream still ends in
                        // onError, but with the mapped throwable.
                        return new ObservableSource<T>() {
                            @Override
                            public void subscribe(@NonNull Observer<? super T> observer) {
                                //进行错误拦截，抛出自定义异常
                                observer.onError(finalThrow);
                            }
                        };
                    }
                })
                .onTerminateDetach();
    }
}
