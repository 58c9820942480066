/*
 * Keeps the device's last location fix, its resolved address and the matching City as static state
 * for the whole app. setLocation converts an incoming GPS-84 fix to BD-09 and stores it,
 * optionally uploads it when it moved far enough, then asks PositionModel to reverse-geocode a
 * GCJ-02 copy. The geocode result fills address and notifies an optional callback; when the city
 * name changes, it also looks the City up in the local database and broadcasts a POSITION_ADDRESS
 * intent. Getters return copies or fall back to a fixed default city when no fix has resolved.
 */
package com.valsalin.hoocharge.common.cache;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.PositionEntity;
import com.valsalin.hoocharge.model.PositionModel;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.UploadLocationRequest;
import com.valsalin.hoocharge.support.map.GPSUtils;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.util.LocationCollectUtils;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 描　述:我的位置缓存<br/>
 */
public class MyPositionCache {
    /**
     * Built lazily by getDefaultCity and reused afterwards.
     */
    private static City defaultCity;
    /**
     * Last accepted fix in BD-09; getters hand out copies so callers cannot change it through
     * LatLng setters.
     */
    private static LatLng myPosition;
    /**
     * City resolved from the database for the current fix; null until a lookup succeeds, and null
     * again after a blank city name or a failed lookup.
     */
    private static City myCity;
    /**
     * Public and reassigned on every resolved geocode, so readers get a new object each time
     * rather than in-place changes.
     */
    public static Address address;
    /**
     * Where the maps start before a fix: the default city's centre (BD-09).
     */
    public static final com.baidu.mapapi.model.LatLng DEFAULT_POSITION = new com.baidu.mapapi.model.LatLng(23.135, 113.271);
    /**
     * Accuracy radius in metres of the last fix set from a BDLocation.
     */
    private static float locationPrecision;

    private MyPositionCache() {
    }

    /**
     * Runs the database lookup on the io scheduler and delivers on the main thread. RxJava 2
     * rejects a null from map, so a name with no matching row ends in onError and leaves myCity
     * null; only a found City triggers the broadcast.
     */
    private static void updateCityByName(String cityName) {
        Single<City> cityObservable = Single.just(cityName).subscribeOn(Schedulers.io()).map(new Function<String, City>() {
            @Override
            public City apply(@NonNull String name) throws Exception {
                return DaoManager.getInstance().getCityDao().findByName(name);
            }
        }).observeOn(AndroidSchedulers.mainThread());

        SingleObserver<City> observer = new SingleObserver<City>() {
            Disposable disposable;

            @Override
            public void onError(@NonNull Throwable e) {
                disposable.dispose();
                myCity = null;
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                this.disposable = d;
            }

            @Override
            public void onSuccess(@NonNull City city) {
                disposable.dispose();
                myCity = city;
                // 我的位置-普通市 改变，
                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(
                        new Intent("com.valsalin.hoocharge.intent.action.POSITION_ADDRESS"));
            }
        };
        cityObservable.subscribe(observer);
    }

    /**
     * Uploads only when there is no previous fix or the new one lies at least 200 away by
     * LocationUtils.getDistance; with no previous fix, a throw from getDistance is swallowed and
     * the null check still forces the upload.
     */
    private static void uploadLocationIfMoved(LatLng lastPosition, LatLng currentPosition) {
        if (currentPosition == null) {
            return;
        }
        // 上传经纬度地址
        boolean shouldUpdate = false;
        try {
            double distance = LocationUtils.getDistance(lastPosition, currentPosition);
            shouldUpdate = distance >= 200;
        } catch (final Exception e) {
        }
        // 1、上次上传位置为null
        // 2、与这一次定位的经纬度距离大于等于200时
        if (lastPosition == null || shouldUpdate) {
            final Observable<BaseResponse> observable = new UploadLocationRequest().uploadLocation(currentPosition);
            // With no observable there is nothing to subscribe to, so the method stops.
            if (observable == null) {
                return;
            }
            Observer<BaseResponse> observer = new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    disposable.dispose();
                }

                @Override
                public void onError(Throwable e) {
                    disposable.dispose();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse r) {
                }
            };
            // The response body is ignored; the subscription only sends the request and disposes
            // itself on completion or error.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * Lazily fills a City with fixed ids and names from string resources, used whenever no real
     * city is known.
     */
    public static City getDefaultCity() {
        if (defaultCity == null) {
            defaultCity = new City();
            defaultCity.setCityId(234L);
            defaultCity.setCityName(AppContext.getInstance().getString(R.string.charge_default_address_city));
            defaultCity.setProvId(20);
            defaultCity.setProvName(AppContext.getInstance().getString(R.string.charge_default_address_province));
        }
        return defaultCity;
    }

    /**
     * Returns a fresh copy, or null before the first fix.
     */
    public static LatLng getMyPosition() {
        if (myPosition == null) {
            return null;
        }
        return new LatLng(myPosition.getLat(), myPosition.getLng());
    }

    /**
     * The cached position as the map's LatLng (BD-09), null before a fix.
     */
    public static com.baidu.mapapi.model.LatLng getMyMapPosition() {
        return myPosition == null ? null : new com.baidu.mapapi.model.LatLng(myPosition.getLat(), myPosition.getLng());
    }

    /**
     * 获取我的定位-普通市
     */
    public static City getMyPositionCity(boolean isDefault) {
        // isDefault forces the default even when a city has been resolved.
        if (isDefault || myCity == null) {
            return getDefaultCity();
        }
        return myCity;
    }

    /**
     * 设置当前位置
     *
     * @param latitude  GPS84坐标系的纬度
     * @param longitude GPS84坐标系的经度
     * @param save      是否将改位置Post到服务器
     */
    public static void setLocation(final double latitude, final double longitude, boolean save) {
        setLocation(latitude, longitude, save, null);
    }

    /**
     * 设置当前位置
     *
     * @param latitude  GPS84坐标系的纬度
     * @param longitude GPS84坐标系的经度
     * @param save      是否将改位置Post到服务器
     */
    public static void setLocation(final double latitude, final double longitude, boolean save, final OnAddressCallBack callBack) {
        // A coordinate of exactly 0 on either axis counts as no fix: the callback hears
        // onNoAddress and the cached state stays unchanged.
        if (latitude == 0 || longitude == 0) {
            if (callBack != null)
                callBack.onNoAddress();
            return;
        }
        // old coordinate system -> new coordinate system
        double[] baiDuDoubles = GPSUtils.gps84_To_bd09(latitude, longitude);
        // Stored coordinates are BD-09 even though the arguments are GPS-84; baiDuDoubles[0] goes
        // in as latitude and [1] as longitude.
        LatLng currentPosition = new LatLng(baiDuDoubles[0], baiDuDoubles[1]);
        LatLng lastPosition = myPosition == null ? null : new LatLng(myPosition.getLat(),
                myPosition.getLng());
        // The upload check runs before myPosition is replaced, so it measures the move from the
        // previous fix.
        if (save) {
            uploadLocationIfMoved(lastPosition, currentPosition);
        }
        myPosition = new LatLng(baiDuDoubles[0], baiDuDoubles[1]);
        PositionModel positionModel = new PositionModel();
        // Reverse geocoding takes GCJ-02 coordinates, a separate conversion from the BD-09 value
        // cached above.
        Observable<PositionEntity> cityObservable = positionModel.getCity(GPSUtils.gps84_To_Gcj02(latitude, longitude)[0], GPSUtils.gps84_To_Gcj02(latitude, longitude)[1]);
        DisposableObserver<PositionEntity> dOb = new DisposableObserver<PositionEntity>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (null != callBack)
                    callBack.onNoAddress();
            }

            @Override
            public void onNext(PositionEntity positionEntity) {
                // address is replaced and the callback told before the city check, so a blank city
                // still reports an address but clears myCity.
                if (null != positionEntity) {
                    String city = positionEntity.getCity();
                    address = new Address();
                    address.setProvince(positionEntity.getProv());
                    address.setCity(positionEntity.getCity());
                    address.setDistrict(positionEntity.getCounty());
                    if (null != callBack)
                        callBack.onAddressReturn(positionEntity.getProv(), positionEntity.getCity(), positionEntity.getCounty());
                    if (StringUtils.isBlank(city)) {
                        myCity = null;
                        return;
                    }
                    // The new name is compared with both the cached city's name and its search
                    // name; only a real change starts a database lookup and the broadcast, e.g. a
                    // new fix still in the same city sends nothing.
                    if (myCity == null
                            || !(city.equals(myCity.getCityName()) || city
                            .equals(myCity.getSearchName()))) {
                        // 城市切换
                        updateCityByName(city);
                    }
                } else {
                    if (null != callBack)
                        callBack.onNoAddress();
                }
            }
        };
        cityObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(dOb);
        // Runs right after subscribing, without waiting for the geocode, using the BD-09 position
        // just stored.
        LocationCollectUtils.saveFirstOpenAppLocation(myPosition.getLat(), myPosition.getLng());
    }

    /**
     * Caches a fix of the location client (GPS coordinates, as LocationClient gives them) without
     * posting it to the server.
     */
    public static void setLocation(com.baidu.location.BDLocation location) {
        // The radius is recorded before the zero check in setLocation, so it changes even for a
        // fix that is then rejected.
        locationPrecision = location.getRadius();
        setLocation(location.getLatitude(), location.getLongitude(), false);
    }

    public static float getLocationPrecision() {
        return locationPrecision;
    }

    /**
     * The address of the last fix, null before one resolves.
     */
    public static com.baidu.location.Address getAddress() {
        // Built anew on each call from the cached province, city and district; the other fields
        // are null.
        return address == null ? null : new com.baidu.location.Address(null, address.getProvince(), address.getCity(),
                address.getDistrict(), null, null);
    }

    /**
     * The default city's address.
     */
    public static com.baidu.location.Address getDefaultAddress() {
        // Carries only the default city's province and city names.
        return new com.baidu.location.Address(null, getDefaultCity().getProvName(), getDefaultCity().getCityName(),
                null, null, null);
    }

    /**
     * 根据定位返回地址
     */
    public interface OnAddressCallBack {
        /**
         * 返回详细地址
         *
         * @param province
         * @param city
         * @param area
         */
        void onAddressReturn(String province, String city, String area);

        /**
         * 没有返回地址
         */
        void onNoAddress();
    }

    /**
     * 经纬度坐标
     *
     */
    public static class LatLng {
        /**
         * Fields are mutable through the setters, which is why the cache hands out copies.
         */
        private double lat;
        private double lng;

        public LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * 地址信息
     *
     */
    public static class Address {
        /**
         * Holds only province, city and district, filled from PositionEntity's prov, city and
         * county.
         */
        private String city;
        private String district;
        private String province;

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }

        public void setCity(String city) {
            this.city = city;
        }


        public void setDistrict(String district) {
            this.district = district;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
