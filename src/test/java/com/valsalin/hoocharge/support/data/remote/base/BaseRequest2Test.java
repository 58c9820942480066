/*
 * Feeds JSON bodies through the Retrofit converter from RetrofitManager and the lift step of
 * BaseRequest2. A body with code 0 yields its response object with timestamp and data, while a
 * nonzero code ends the stream with a HoochargeException that carries that code and the server's
 * message, and no value is emitted.
 */
package com.valsalin.hoocharge.support.data.remote.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.ScanResultResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class BaseRequest2Test {

    /** Parses a body with the app's Retrofit converter and passes it through lift, as each request does. */
    static class ScanRequest extends BaseRequest2 {
        Observable<ScanResultResponse> answer(String json) throws Exception {
            // The converter is looked up by response class with no annotations, as Retrofit does
            // for a plain response type, and convert parses the given body into that class.
            ScanResultResponse parsed = RetrofitManager.getRetrofit()
                    .<ScanResultResponse>responseBodyConverter(ScanResultResponse.class, new Annotation[0])
                    .convert(ResponseBody.create(MediaType.get("application/json"), json));
            return lift(Observable.just(parsed));
        }
    }

    @Test
    public void answerWithCodeZeroHandsOnItsData() throws Exception {
        ScanResultResponse r = new ScanRequest()
                .answer("{\"code\":0,\"message\":\"ok\",\"timestamp\":1700000000,\"data\":{\"can\":1,\"pid\":\"P100\"}}")
                .blockingFirst();

        assertEquals(Long.valueOf(1700000000L), r.getTimestamp());
        assertEquals(Integer.valueOf(1), r.getData().getCan());
        assertEquals("P100", r.getData().getPid());
    }

    @Test
    public void answerWithErrorCodeFailsWithTheServerMessage() throws Exception {
        // test() subscribes a TestObserver, which records the error rather than throwing it as
        // blockingFirst would.
        TestObserver<ScanResultResponse> observer = new ScanRequest()
                .answer("{\"code\":2504,\"message\":\"pile busy\",\"data\":null}").test();

        observer.assertNoValues();
        Throwable error = observer.errors().get(0);
        assertTrue(error instanceof HoochargeException);
        assertEquals(Integer.valueOf(2504), ((HoochargeException) error).getErrorCode());
        assertEquals("pile busy", error.getMessage());
    }
}
