// Stand-in for the Baidu location SDK's LocationClient: fixes come from Android's LocationManager.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toBDLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Starts listening to every enabled provider and answers at once with the last known fix; with
     * no provider, no permission or no fix at all, the answer is a BDLocation without coordinates.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 2000, 0, androidListener, Looper.getMainLooper());
                Location candidate = locationManager.getLastKnownLocation(provider);
                if (candidate != null && (last == null || candidate.getTime() > last.getTime())) {
                    last = candidate;
                }
            }
        } catch (SecurityException | NullPointerException e) {
            last = null;
        }
        final BDLocation first = last != null ? toBDLocation(last) : noFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(first);
            }
        });
    }

    /**
     * Gives 0 once started and 1 otherwise, but asks for no new fix; Baidu's client starts an
     * asynchronous request whose result later reaches the registered listeners.
     */
    public int requestLocation() {
        return started ? 0 : 1;
    }

    public void stop() {
        started = false;
        try {
            locationManager.removeUpdates(androidListener);
        } catch (Exception e) {
            // nothing was registered
        }
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation noFix() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeServerError);
        return location;
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation bd = new BDLocation();
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setRadius(location.getAccuracy());
        bd.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        try {
            List<android.location.Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                android.location.Address a = found.get(0);
                bd.setAddress(new Address(a.getCountryName(), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                        a.getThoroughfare(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null));
            }
        } catch (Exception e) {
            // no geocoder service: the fix has no address
        }
        return bd;
    }
}
