/*
 * Shows a city's charging places as markers on a Baidu map and tracks which one is selected.
 * getPlaceList resolves the city, by id or by a name lookup, stores cityId and ofCityName, then
 * loads and sorts the places on the io scheduler. The caller adds markers through addMarker using
 * getOrCreatePlaceIcon, and freshMapByPlaces gives the camera move that frames them.
 * onPlaceSelected and onMapClick swap icons so that one marker at most is enlarged. release
 * removes all markers and recycles both icons, so after it the icons must not be reused.
 */
package com.valsalin.hoocharge.viewmodel.place;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.model.place.PlaceMapSearchModel;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaceMapSearchVm extends BaseVm {
    public ObservableField<String> ofCityName = new ObservableField<>();

    /**
     * Both icons are created lazily, shared by every marker, and recycled in releaseIcons.
     */
    private BitmapDescriptor placeIcon;
    private BitmapDescriptor enlargeIcon;

    /**
     * 当前选中的充电地的mark
     */
    private Marker selectedMarker;

    private PlaceMapSearchModel model = new PlaceMapSearchModel();

    /**
     * 添加到地图上的市内地点列表mark
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Marked volatile because getPlaceList writes it on an io thread while getCityId may read it
     * on another thread.
     */
    private volatile Long cityId;
    private PlaceBiz placeBiz = new PlaceBiz();

    private BitmapDescriptor getEnlargeIcon() {
        if (enlargeIcon == null) {
            enlargeIcon = BitmapDescriptorFactory.fromResource(R.drawable.place_pile_location_enlarge);
        }
        return enlargeIcon;
    }

    private void releaseIcons() {
        if (placeIcon != null) {
            placeIcon.recycle();
        }
        if (enlargeIcon != null) {
            enlargeIcon.recycle();
        }
    }

    /**
     * The place id goes into the marker's extra bundle under the key "placeId". List order follows
     * the order of the calls, which getMarker(index) relies on.
     */
    public void addMarker(Marker marker, long placeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("placeId", placeId);
        marker.setExtraInfo(bundle);
        markers.add(marker);
    }

    /**
     * 清除地图上已添加的充电地mark
     */
    public void clearMarkers() {
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markers.clear();

        // Resetting selectedMarker keeps onMapClick and onPlaceSelected from touching a removed
        // marker.
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * Returns null for a null or empty list. One place centres on it at zoom 11.3; two or more
     * give bounds that include every place.
     */
    public MapStatusUpdate freshMapByPlaces(List<ChargingPlace> placeList) {
        MapStatusUpdate statusUpdate = null;
        int size = placeList == null ? 0 : placeList.size();
        if (size > 0) {
            if (size == 1) {
                ChargingPlace chargingPlace = placeList.get(0);
                statusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                        new LatLng(chargingPlace.getLat(), chargingPlace.getLng()), 11.3f);
            } else {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (ChargingPlace place : placeList) {
                    boundsBuilder.include(new LatLng(place.getLat(), place.getLng()));
                }
                statusUpdate = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
            }
        }
        return statusUpdate;
    }

    public Long getCityId() {
        return cityId;
    }

    public Marker getMarker(int index) {
        // An out-of-range index returns null instead of throwing, which onPlaceSelected(int)
        // checks.
        return index < 0 || index >= markers.size() ? null : markers.get(index);
    }

    /**
     * 获取或创建一个地点在地图上的图标
     *
     * @return 图标
     */
    public BitmapDescriptor getOrCreatePlaceIcon() {
        if (placeIcon == null) {
            placeIcon = BitmapDescriptorFactory.fromResource(R.drawable.place_pile_location);
        }
        return placeIcon;
    }

    /**
     * 获取城市的地点列表，并对地点列表按距离排序。
     *
     * @param cityId   城市的id，为null时按城市名称查找
     * @param cityName 城市的name
     * @return 可订阅的结果。无地点时交付空列表
     */
    public Single<List<ChargingPlace>> getPlaceList(final Long cityId, final String cityName) {
        return Single.create(new SingleOnSubscribe<List<ChargingPlace>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<ChargingPlace>> emitter) throws Exception {
                // When there is no city or no places, an empty list is emitted as a success, never
                // an error.
                ArrayList<ChargingPlace> emptyList = new ArrayList<>(1);
                Long nearestCityId = cityId;
                String nearestCityName = cityName;
                // The name lookup runs only without an id. If it finds nothing, nearestCityId
                // stays null and an empty list is emitted.
                if (cityId == null) {
                    City nearestCity = model.getCity(cityName);
                    if (nearestCity != null) {
                        nearestCityId = nearestCity.getCityId();
                        nearestCityName = nearestCity.getCityName();
                    }
                }
                if (nearestCityId == null) {
                    emitter.onSuccess(emptyList);
                    return;
                }
                // cityId and ofCityName are updated before the places load, so they change even
                // for a city with no places; this runs off the main thread.
                PlaceMapSearchVm.this.cityId = nearestCityId;
                ofCityName.set(nearestCityName);
                List<ChargingPlace> placeList = model.getPlaceList(nearestCityId);
                if (placeList == null || placeList.isEmpty()) {
                    emitter.onSuccess(emptyList);
                    return;
                }
                // The list is sorted in place and emitted as the same list object.
                placeBiz.sortPlaceByDistance(placeList);
                emitter.onSuccess(placeList);
            }
        }).subscribeOn(Schedulers.io()).onTerminateDetach();
    }

    /**
     * A tap on the empty map shrinks the selected marker back to the normal icon.
     */
    public void onMapClick() {
        if (selectedMarker != null) {
            selectedMarker.setIcon(getOrCreatePlaceIcon());
            selectedMarker = null;
        }
    }

    public MapStatusUpdate onPlaceSelected(int position) {
        Marker marker = getMarker(position);
        if (marker == null) {
            return null;
        }
        return onPlaceSelected(marker);
    }

    @Override
    public void release() {
        clearMarkers();
        releaseIcons();
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public MapStatusUpdate onPlaceSelected(Marker marker) {
        // Reselecting the same marker returns null, so the camera does not move. Otherwise the
        // previous marker reverts, the new one is enlarged, and the camera zooms to 16 on it.
        if (selectedMarker != null && marker == selectedMarker) {
            return null;
        }
        if (selectedMarker != null) {
            selectedMarker.setIcon(getOrCreatePlaceIcon());
        }
        marker.setIcon(getEnlargeIcon());
        selectedMarker = marker;
        return MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 16);
    }
}
