/*
 * Shows a Baidu map of charging places for one city and keeps the map markers, the view model's
 * selection and the PlaceDetail pager in step. onCreate builds the binding and view model, then
 * initMap configures the map and wires the marker, map and button clicks. Once the map loads,
 * initMap centres on the cached position, or on the default city while a location request runs.
 * Every change of city ends in loadPlaces, which fetches that city's places and, on the main
 * thread, redraws the markers and refills PlaceDetail. Marker taps, pager swipes and search
 * results each resolve to a place, and the view model returns the camera move for it.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.databinding.PlaceMapSearchActivityBinding;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.map.MapManager;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.util.DeviceUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.place.PlaceMapSearchVm;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电桩搜索地图
 */
public class PlaceMapSearchActivity extends BaseActivity<PlaceMapSearchActivityBinding, PlaceMapSearchVm> {

    private MapView mapView;
    /**
     * 地图操作
     */
    private BaiduMap baiduMap;
    private BitmapDescriptor myLocationIcon;

    private LocationClient locationClient;

    /**
     * Created in initMap before the marker and map click listeners are registered, because those
     * listeners read its status without a null check.
     */
    private PlaceDetail placeDetail;



    /**
     * Decodes the bitmap on first use and reuses it afterwards; recycleIcon releases it in
     * onDestroy, so it must not be requested after that.
     */
    private BitmapDescriptor getMyLocationIcon() {
        if (myLocationIcon == null) {
            myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.place_my_location);
        }
        return myLocationIcon;
    }


    /**
     * 地图初始化
     */
    private void initMap() {
        mapView = binding.placeMv;
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                null));
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);


        // getChildAt returns null when the map view has fewer than two children, so only an
        // existing second child that is an ImageView is hidden.
        View child = mapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.GONE);
        }

        // Swipes are ignored while the panel is hidden or has no status yet, so only a visible
        // panel's page change moves the camera to the place at that page.
        PlaceDetail.OnPageSelectedListener listener = new PlaceDetail.OnPageSelectedListener() {
            @Override
            public void onPageSeleted(int position) {
                if (placeDetail == null || placeDetail.getStatus() == null || placeDetail.getStatus() == PlaceDetail.Status
                        .HIDE) return;

                MapStatusUpdate statusUpdate = viewModel.onPlaceSelected(position);
                if (statusUpdate != null) {
                    baiduMap.animateMapStatus(statusUpdate);
                }
            }
        };
        placeDetail = new PlaceDetail(this, mapView, listener, DeviceUtils.getStatusBarHeight(this),
                ScreenUtils.dip2px(this, 48f));


        /**
         * 地图标记点击事件
         */
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Taps during the panel animation are consumed with no effect so the panel and
                // camera are not retargeted mid-animation; returning true marks every tap as
                // handled.
                if (placeDetail.getStatus() == PlaceDetail.Status.ANIM) return true;
                //跳到对应PlaceDetail
                Bundle extraInfo = marker.getExtraInfo();
                // -1 marks a marker with no extra info or no "placeId" key; only ids of zero or
                // more reach the panel and the view model.
                long placeId = -1;
                if (extraInfo != null) {
                    placeId = extraInfo.getLong("placeId", -1);
                }

                if (placeId > -1) {
                    // The panel moves to the place's page first, then the view model supplies the
                    // camera update for the tapped marker, which may be null.
                    placeDetail.scrollToShowHalfSize(placeId);
                    MapStatusUpdate statusUpdate = viewModel.onPlaceSelected(marker);
                    if (statusUpdate != null) {
                        baiduMap.animateMapStatus(statusUpdate);
                    }
                }
                return true;
            }
        });

        /**
         * 地图上Marker外点击事件
         */
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param latLng 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latLng) {
                // Same animation guard as marker taps; otherwise the panel collapses with
                // animation and the view model resets the highlighted marker.
                if (placeDetail.getStatus() == PlaceDetail.Status.ANIM) return;
                placeDetail.hide(true);
                //重置选中样式
                viewModel.onMapClick();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        // The camera is set on the default position at once; the load callback below then animates
        // to the actual target.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(MyPositionCache.DEFAULT_POSITION);
        baiduMap.setMapStatus(update);
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Returns without touching the map when canOperateUi() is false.
                if (!canOperateUi()) return;

                LatLng myPosition = MyPositionCache.getMyMapPosition();
                //地图加载完成后，有定位点则去该定位点，无则去默认位置
                if (myPosition != null) {
                    // The city id comes from the cached city and may stay null; when the cached
                    // city name is blank the cached address's city name is used instead.
                    City myPositionCity = MyPositionCache.getMyPositionCity(false);
                    Long cityId = myPositionCity != null ? myPositionCity.getCityId() : null;
                    String cityName = myPositionCity != null ? myPositionCity.getCityName() : null;
                    if (StringUtils.isBlank(cityName)) {
                        cityName = MyPositionCache.getAddress() == null ? null : MyPositionCache.getAddress().city;
                    }
                    showLocation(myPosition, cityId, cityName);
                } else {
                    showLocation(MyPositionCache.DEFAULT_POSITION,
                            MyPositionCache.getDefaultCity().getCityId(),
                            MyPositionCache.getDefaultCity().getCityName());
                    //未定位到位置，需要开启定位
                    if (PermissionManager.checkAndRequestPermission(
                            PlaceMapSearchActivity.this, "android.permission.ACCESS_FINE_LOCATION", 1, 1,
                            "android.permission.ACCESS_COARSE_LOCATION")) {
                        startLocation();
                    }

                }
            }
        });

        // clickListener is a field initializer, so it is already assigned when onCreate calls
        // initMap.
        int[] clickIds = new int[]{R.id.place_ll_city, R.id.place_iv_position, R.id.place_ll_search};
        for (int clickId : clickIds) {
            findViewById(clickId).setOnClickListener(clickListener);
        }
    }

    private void recycleIcon() {
        if (myLocationIcon != null) {
            myLocationIcon.recycle();
        }
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // count tracks callbacks on this listener: on the tenth one it becomes 10 and location
        // stops without using the fix.
        BDLocationListener listener = new BDLocationListener() {

            int count = 0;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Location stops if the UI can no longer be updated, so no fix is applied to the
                // map after that.
                if (!canOperateUi()) { //停止定位
                    MapManager.stopPositionMyLocation(locationClient);
                    return;
                }

                count++;
                if (count >= 10) {
                    MapManager.stopPositionMyLocation(locationClient);
                    return;
                }

                // A freshly built BDLocation supplies the default coordinates; a null fix or one
                // equal to them counts as failed and stops location.
                BDLocation lastBdLocation = new BDLocation();
                if (bdLocation == null || (bdLocation.getLatitude() == lastBdLocation.getLatitude() &&
                        bdLocation.getLongitude() == lastBdLocation.getLongitude())) {//定位失败的情况也要停止定位
                    MapManager.stopPositionMyLocation(locationClient);
                    return;
                }

                // Location stops after the first usable fix, so a single fix drives the map.
                MapManager.stopPositionMyLocation(locationClient);


                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                //缓存到本地
                MyPositionCache.setLocation(bdLocation);

                // Same city and name fallback as the map-load path, read after setLocation has
                // stored this fix in MyPositionCache.
                City myPositionCity = MyPositionCache.getMyPositionCity(false);
                Long cityId = myPositionCity != null ? myPositionCity.getCityId() : null;
                String cityName = myPositionCity != null ? myPositionCity.getCityName() : null;
                if (StringUtils.isBlank(cityName)) {
                    cityName = MyPositionCache.getAddress() == null ? null : MyPositionCache.getAddress().city;
                }

                showLocation(latLng, cityId, cityName);
            }
        };

        // Kept in a field so both the listener and onDestroy can stop this client.
        locationClient = MapManager.startPositionMyLocation(getApplicationContext(), baiduMap, listener, true);

    }

    /**
     * Marks the position with the location icon, zooms to level 16 there and loads places with
     * moveMap false, so the camera stays on the location instead of fitting the places.
     */
    private void showLocation(LatLng latLng, Long cityId, String cityName) {
        MapManager.setMyLocationStyle(baiduMap, latLng, getMyLocationIcon());
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 16.0F);
        baiduMap.animateMapStatus(update);
        loadPlaces(cityId, cityName, false);
    }


    /**
     * 返回结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the city button and 2 from the search button; results other
        // than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://选择城市
                    String cityName = data.getStringExtra("cityName");
                    long cityId = data.getLongExtra("cityId", -1);
                    // An id of zero or less, including the -1 default for a missing extra, keeps
                    // the current city; otherwise moveMap is true so the camera fits the new
                    // city's places.
                    if (cityId <= 0) {
                        return;
                    }
                    loadPlaces(cityId, cityName, true);
                    break;
                case 2:
                    //搜索充电站返回，选中该站点
                    ChargingPlace selectedPlace = (ChargingPlace) data.getSerializableExtra("selectedPlace");
                    if (selectedPlace == null || selectedPlace.getPlaceId() == null) break;
                    List<ChargingPlace> dataList = placeDetail.getDataList();
                    // The chosen place must be in the loaded list, as judged by
                    // ChargingPlace.equals; places from elsewhere leave the map unchanged.
                    if (dataList == null || !dataList.contains(selectedPlace)) break;

                    long placeId = selectedPlace.getPlaceId();
                    // The returned page position is used as the marker index, and the marker's
                    // stored placeId must equal the chosen id before the camera moves.
                    int position = placeDetail.scrollToShowHalfSize(placeId);

                    Marker marker = viewModel.getMarker(position);
                    if (marker == null) break;
                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo == null) break;
                    long markerPlaceId = extraInfo.getLong("placeId", -1);
                    if (markerPlaceId != placeId) break;

                    MapStatusUpdate statusUpdate = viewModel.onPlaceSelected(marker);
                    if (statusUpdate != null) {
                        baiduMap.animateMapStatus(statusUpdate);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons do nothing while the panel is animating or at full size.
            if (placeDetail != null && placeDetail.getStatus() != null && (placeDetail.getStatus() == PlaceDetail.Status
                    .ANIM ||
                    placeDetail.getStatus() == PlaceDetail.Status.FULL_SIZE)) return;
            switch (v.getId()) {
                case R.id.place_ll_city: //选择城市
                    PlaceSelectCityActivity.goToPlaceSelectCityActivity(PlaceMapSearchActivity.this,
                            viewModel.getCityId(), 1);
                    break;
                case R.id.place_iv_position://定位
                    LatLng myLocation = MyPositionCache.getMyMapPosition();
                    if (myLocation != null) {
                        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(myLocation, 16.0F);
                        baiduMap.animateMapStatus(update);

                        String cityName = MyPositionCache.getAddress() == null ? null :
                                MyPositionCache.getAddress().city;
                        // A null city id means the view model's city is cleared and places are
                        // looked up by the cached address's city name only.
                        loadPlaces(null, cityName, false);
                    } else {//未定位到位置，需要开启定位
                        if (PermissionManager.checkAndRequestPermission(
                                PlaceMapSearchActivity.this, "android.permission.ACCESS_FINE_LOCATION", 1, 1,
                                "android.permission.ACCESS_COARSE_LOCATION")) {
                            startLocation();
                        }
                    }
                    break;
                case R.id.place_ll_search: //搜索充电站
                    Long cityId = viewModel.getCityId();
                    PlaceSearchActivity.goToPlaceSearchActivity(PlaceMapSearchActivity.this, cityId, false, 2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and viewModel must be set before initMap, which reads binding.placeMv and wires
        // listeners that call viewModel.
        binding = DataBindingUtil.setContentView(this, R.layout.place_map_search_activity);
        viewModel = new PlaceMapSearchVm();
        binding.setVm(viewModel);

        initMap();
    }


    @Override
    protected void onDestroy() {
        recycleIcon();
        // locationClient is still null here if location was never started.
        MapManager.stopPositionMyLocation(locationClient);
        //释放资源
        baiduMap.setMyLocationEnabled(false);
        // Disabling the location layer and clearing overlays happen before mapView.onDestroy,
        // while the map is still usable.
        baiduMap.clear();
        // mapView.onDestroy is called whether or not the activity was recreated from saved state.
        mapView.onDestroy();
        placeDetail.release();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the MapView, which has its own lifecycle hooks.
        mapView.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission requests in this class use code 1, so a grant starts location; a denial
        // does nothing.
        if (PermissionManager.isPermissionGranted(grantResults)) {
            switch (requestCode) {
                case 1://开始定位
                    startLocation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the MapView to match onPause.
        mapView.onResume();
    }

    /**
     * The view model's city id and displayed name are updated before the request, so the header
     * shows the new city while places load.
     */
    private void loadPlaces(Long cityId, String cityName, final boolean moveMap) {
        viewModel.setCityId(cityId);
        viewModel.ofCityName.set(cityName);

        DisposableSingleObserver<List<ChargingPlace>> observer = new DisposableSingleObserver<List<ChargingPlace>>() {

            @Override
            public void onSuccess(@NonNull List<ChargingPlace> placeList) {
                // The observer removes its own disposable on either outcome; addDisposable below
                // registers it once subscribed.
                removeDisposable(this);
                addMarkers(placeList);
                MapStatusUpdate statusUpdate = null;
                if (moveMap) {
                    // Only the city-selection path passes moveMap true and lets the view model
                    // frame the camera around the loaded places.
                    statusUpdate = viewModel.freshMapByPlaces(placeList);
                }
                // The panel gets the same list, in the same order, that addMarkers used, so page
                // position i and marker i refer to the same place.
                placeDetail.setDataList(placeList);
                if (statusUpdate != null) {
                    baiduMap.animateMapStatus(statusUpdate);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                //清除marker
                viewModel.clearMarkers();
                // On failure the old markers are removed and the panel gets an empty list, so the
                // map and panel never show the previous city's places.
                placeDetail.setDataList(new ArrayList<ChargingPlace>());
            }
        };

        Single<List<ChargingPlace>> single = viewModel.getPlaceList(cityId, cityName);
        // Results are delivered on the main thread because the observer updates the map and the
        // panel.
        single.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 将充电站展示到地图上
     *
     * @param placeList 充电站列表
     */
    private void addMarkers(List<ChargingPlace> placeList) {
        // Old markers are cleared even when the new list is null or empty, which leaves the map
        // with no place markers.
        viewModel.clearMarkers();
        if (placeList == null || placeList.isEmpty()) {
            return;
        }
        List<OverlayOptions> overlayOptionsList = new ArrayList<>(placeList.size());
        for (ChargingPlace place : placeList) {
            OverlayOptions option = new MarkerOptions()
                    .position(new LatLng(place.getLat(), place.getLng()))
                    .icon(viewModel.getOrCreatePlaceIcon())
                    .anchor(0.5f, 1);
            overlayOptionsList.add(option);
        }

        // Every option is a MarkerOptions, so each overlay is cast to Marker; the loop pairs
        // overlay i with place i, relying on addOverlays keeping the input order.
        List<Overlay> markers = baiduMap.addOverlays(overlayOptionsList);
        if (markers == null || markers.isEmpty()) {
            return;
        }
        int size = markers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = (Marker) markers.get(i);
            viewModel.addMarker(marker, placeList.get(i).getPlaceId());
        }

    }


}
