// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding through Android's Geocoder.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the point up off the main thread and answers on it: the point itself, the places that
     * Android's Geocoder knows there (none when it knows nothing) and their city.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null || destroyed) {
            return false;
        }
        final LatLng point = option.location;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PoiInfo> pois = new ArrayList<>();
                ReverseGeoCodeResult.AddressComponent detail = null;
                try {
                    Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                    // Places come from Android's Geocoder, up to ten addresses, each turned into
                    // one PoiInfo; the Baidu SDK asks its own search service for nearby places
                    // instead.
                    List<Address> addresses = geocoder.getFromLocation(point.latitude, point.longitude, 10);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            if (detail == null) {
                                detail = new ReverseGeoCodeResult.AddressComponent();
                                detail.province = address.getAdminArea();
                                detail.city = address.getLocality();
                                detail.district = address.getSubLocality();
                                detail.street = address.getThoroughfare();
                            }
                            PoiInfo poi = new PoiInfo();
                            poi.name = address.getFeatureName();
                            poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                            poi.city = address.getLocality();
                            poi.location = address.hasLatitude() && address.hasLongitude()
                                    ? new LatLng(address.getLatitude(), address.getLongitude()) : point;
                            pois.add(poi);
                        }
                    }
                } catch (Exception e) {
                    // no geocoder service: the result lists no place
                }
                // A failed lookup still delivers a result with no places and a null address
                // detail; the Baidu SDK reports failure through the result's error field, which
                // this stub lacks.
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, pois, detail);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static android.content.Context getContext() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
