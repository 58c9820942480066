/*
 * Exercises the app's request classes against ChargeServer, with Store holding server state and
 * exposing SMS codes, payments and a clock. Each test first logs in a fresh mobile number and
 * caches that user, so requests carry its token. The tests cover a paid top-up followed by
 * starting, reading and stopping a charge, a rejected token, a multipart photo upload, and a
 * favourite read back through a listener-based request.
 */
package com.valsalin.hoocharge.support.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.CollectedPlaceResponse;
import com.valsalin.hoocharge.entity.StartChargeEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.support.data.remote.request.pay.PrepaidRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.GetChargingDataRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.StartChargeRequest;
import com.valsalin.hoocharge.support.data.remote.request.pile.StopChargeRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.CollectPlaceRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.ChargingListRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UploadPhotoRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.ChargeServer;
import server.Store;

/** The app's own request classes (Retrofit JSON, multipart, Volley) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRequestsTest {

    /**
     * The same object is placed in UserMemoryCache, so changing its token changes the token later
     * requests send.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        ChargeServer.ensureStarted();
        // Appends the last eight digits of nanoTime, zero-padded by %08d, to 139 so each test logs
        // in as a new user; a nanoTime ending in 00001234 gives 13900001234.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
        // A code is requested first so that Store.smsCode can return the code for that number to
        // the login call.
        new com.valsalin.hoocharge.support.data.remote.request.user.UserRequest().sendCodeForLogin(mobile).blockingFirst();
        user = new com.valsalin.hoocharge.support.data.remote.request.user.UserRequest()
                .loginByCode(mobile, Store.smsCode(mobile)).blockingFirst();
        UserMemoryCache.getInstance().setUser(user);
    }

    @Test
    public void chargeStartedAfterTopUpGrowsAndStops() {
        String orderId = new PrepaidRequest().prepaidByWX(null, "100", null).blockingFirst().getPrepayid();
        // The order id from the prepaid answer is paid on the server side before the charge is
        // started.
        assertTrue(Store.pay(orderId));

        StartChargeEntity started = new StartChargeRequest().startCharge("1001002", 0, null, 0, 0, 0f).blockingFirst();
        List<ChargingRecord> charging = new ChargingListRequest().getChargingList().blockingFirst();
        assertEquals(started.getStartChargeSeq(), charging.get(0).getStartChargeSeq());

        // The server clock moves forward by 20 so the reported energy grows; the check asks only
        // for more than 19.9, leaving room for float rounding.
        Store.advanceClock(20);
        ChargingData data = new GetChargingDataRequest().getChargingData("1001002", started.getStartChargeSeq()).blockingFirst();
        assertTrue(Float.parseFloat(data.getEnergy()) > 19.9f);

        assertEquals(Integer.valueOf(0), new StopChargeRequest().stopCharge("1001002", started.getStartChargeSeq()).blockingFirst().getResult());
        assertTrue(new ChargingListRequest().getChargingList().blockingFirst().isEmpty());
    }

    @Test
    public void staleTokenFailsWith401() {
        user.setToken("stale");
        try {
            // blockingFirst rethrows the failure wrapped in a RuntimeException, so the
            // HoochargeException is read from its cause.
            new ChargingListRequest().getChargingList().blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertEquals(Integer.valueOf(401), ((HoochargeException) e.getCause()).getErrorCode());
        }
    }

    @Test
    public void photoUploadReturnsItsAddress() throws Exception {
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        User updated = new UploadPhotoRequest().upload(photo).blockingFirst().getData();
        assertTrue(updated.getPhoto().startsWith("https://api2.evcharge.example/photo/" + user.getUid()));
    }

    @Test
    public void favouriteAddedIsListedThroughVolley() {
        new CollectPlaceRequest().collectPlace(1002L).blockingFirst();
        AtomicReference<CollectedPlaceResponse.CollectedPlace> listed = new AtomicReference<>();
        // This request answers through a listener rather than an Observable; a failure throws from
        // the callback so the test fails.
        new UserRequest(Object.class).getCollectPlaces(user.getUid(), new DataRequestListener<CollectedPlaceResponse.CollectedPlace>() {
            @Override
            public void onSuccessResponse(CollectedPlaceResponse.CollectedPlace data, int requestCode) {
                listed.set(data);
            }

            @Override
            public boolean onErrorResponse(DataRequestException e, int requestCode) {
                throw new AssertionError(e);
            }
        });
        // Up to 100 rounds, each idling the main looper for 50 ms and sleeping 50 ms, give the
        // answer time to arrive and its callback time to run; the result goes through an
        // AtomicReference because the callback sets it.
        for (int i = 0; i < 100 && listed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep();
        }
        assertNotNull(listed.get());
        assertEquals(Long.valueOf(1002L), listed.get().getRows()[0]);
    }

    /**
     * Restores the interrupt flag instead of dropping it, so the polling loop simply goes on.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
