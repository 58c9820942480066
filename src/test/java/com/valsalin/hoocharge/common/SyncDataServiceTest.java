/*
 * Checks that SyncDataService clears its syncing flag once a run started with no cached user
 * finishes, and that a later start command, now with a user cached, begins a new run at once.
 */
package com.valsalin.hoocharge.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncDataServiceTest {

    @Test
    public void aRunEndsAndTheNextOneCanStart() throws Exception {
        // Clearing the singleton cache first keeps the first run independent of any user an
        // earlier test left there.
        UserMemoryCache.getInstance().setUser(null);
        SyncDataService service = Robolectric.buildService(SyncDataService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertTrue(service.syncing);
        // The wait is capped at 60 seconds, each pass draining queued main-looper work and
        // sleeping 20 ms, so a run that never ends fails the assert below instead of hanging.
        long end = System.currentTimeMillis() + 60000;
        while (service.syncing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(service.syncing);

        // another user: the next run starts at once
        User user = new User();
        user.setUid(2L);
        user.setToken("token");
        UserMemoryCache.getInstance().setUser(user);
        service.onStartCommand(null, 0, 2);
        assertTrue(service.syncing);
    }
}
