/*
 * Holds two OkHttp clients, default and multipart, which differ in their connect and write
 * timeouts. Both add CommonParamsInterceptor and, in debug builds, body logging. The static block
 * builds one shared Retrofit for the default base URL, and each create method builds a new
 * Retrofit on one of these two clients. All of them subscribe calls on the io scheduler. The
 * cancel methods work through the clients' dispatchers, so they reach calls from every Retrofit
 * built on those clients.
 */
package com.valsalin.hoocharge.support.data.remote.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    public final static long TIME_OUT_DURATION = 20;
    /**
     * 5 * 60 * 60 = 18000 seconds, used as the connect and write timeout of the multipart client.
     */
    public final static long TIME_OUT_DURATION_MULTIPART = 5 * 60 * 60;

    private static Retrofit retrofit;
    private static OkHttpClient defaultClient = createHttpClient(TIME_OUT_DURATION);
    private static OkHttpClient multipartClient = createHttpClient(TIME_OUT_DURATION_MULTIPART);

    static {
        // Static initializers run in textual order, so defaultClient is already built here. Moving
        // this block above the client fields would pass null.
        retrofit = buildRetrofit("https://api2.appservice.example/", defaultClient, null);
    }

    /**
     * 创建gson解析器
     */
    private static GsonConverterFactory createGsonConverterFactory() {
        // Gson reads and writes Date fields with the pattern "yyyy-MM-dd HH:mm:ss".
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        return GsonConverterFactory.create(gson);
    }

    /**
     * 创建Httpclient
     */
    private static OkHttpClient createHttpClient(long duration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(TIME_OUT_DURATION, TimeUnit.SECONDS)
                .connectTimeout(duration, TimeUnit.SECONDS)
                .writeTimeout(duration, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));

        // Logging is added after CommonParamsInterceptor, so the logged request already has the
        // common parameters and User-Agent.
        if (Logger.isDebugEnabled()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        return builder.build();
    }

    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient client, Converter.Factory factory) {

        // A null factory selects the Gson converter; only createStringRetrofit passes the scalars
        // converter.
        Converter.Factory converterFactory = factory != null ? factory : createGsonConverterFactory();
        //支持RxJava
        RxJava2CallAdapterFactory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .addConverterFactory(converterFactory)
                .client(client)
                .build();
    }

    /**
     * Cancels both queued and running calls on both clients.
     */
    public static void cancelAllRequtest() {
        defaultClient.dispatcher().cancelAll();
        multipartClient.dispatcher().cancelAll();
    }

    /**
     * A blank tag returns at once. Otherwise the queued calls of the default client whose request
     * tag equals the given tag are cancelled.
     */
    public static void cancelRequtst(String tag) {
        if (StringUtils.isBlank(tag)) {
            return;
        }
        for (Call call : defaultClient.dispatcher().queuedCalls()) {
            if (!call.isCanceled() && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static Retrofit createMultipartRetrofit() {
        return createMultipartRetrofit("https://api2.appservice.example/");
    }

    public static Retrofit createRetrofit(String url) {
        return buildRetrofit(url, defaultClient, null);
    }

    public static Retrofit createStringRetrofit(String url) {

        // Retrofit requires a base URL ending in "/", which is why one is appended here.
        return buildRetrofit(url + "/", defaultClient, ScalarsConverterFactory.create());
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static Retrofit createMultipartRetrofit(String url) {
        return buildRetrofit(url, multipartClient, null);
    }

}
