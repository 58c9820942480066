/*
 * Screen for adding a charging place, built from a map, a list of nearby points of interest and a
 * place-type popup menu. onCreate binds the layout and view model, then setupViews connects the
 * list, the map, the menu and the view model's observable flags. The map first centres on a
 * default position. Once it loads, it requests location permission and either moves to the cached
 * position or starts a one-shot location lookup. Each time the map stops moving, a geo search
 * around its centre begins, and the list is redrawn whenever the view model signals
 * obNotifyDataSetChanged. The locationRequested flag is shared with the permission result, so
 * location starts no more than once.
 */
package com.valsalin.hoocharge.ui.place;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.databinding.PlaceCreatePileActivityBinding;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.map.MapManager;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.PhoneInfoUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm;

import java.util.List;

/**
 * 功能描述：添加充电站界面
 */
public class PlaceCreatePileActivity extends CommonActivity<PlaceCreatePileActivityBinding, PlaceCreatePileVm> {
    private static final String TAG = PlaceCreatePileActivity.class.getSimpleName();

    private NearbyAdapter nearbyAdapter;

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Set before each startLocating call, so the map-loaded path and the permission-result path
     * cannot both start a location client.
     */
    private boolean locationRequested;
    /**
     * Both callbacks are kept in fields so onDestroy can unregister them from the view model.
     */
    private Observable.OnPropertyChangedCallback notifyCallback;
    private Observable.OnPropertyChangedCallback finishCallback;

    public PlaceCreatePileActivity() {
        super(TAG, R.string.createpile_title);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setupViews() {
        ListView listView = findViewById(R.id.list_view);
        // The adapter reads whatever list getPoiList returned; it redraws only when
        // obNotifyDataSetChanged fires.
        nearbyAdapter = new NearbyAdapter(viewModel.getPoiList());
        listView.setAdapter(nearbyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewModel.choosePoi(position);
            }
        });

        setupMap();

        View layout = findViewById(R.id.pile_type_layout);
        // The text of the chosen menu label becomes the view model's place type.
        final CreateChargingPileMenuHelper helper = new CreateChargingPileMenuHelper(this, layout, new CreateChargingPileMenuHelper.OnChoose() {
            @Override
            public void onChoose(String type) {
                viewModel.ofPlaceType.set(type);
            }
        });

        binding.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.show();
            }
        });

        final View container = findViewById(R.id.fl_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Usable height below the header; e.g. 1800 px of content with a 150 px header gives 1650,
        // and 35% of that becomes 577 px after truncation. If the result is zero or negative, 150
        // dp is used instead.
        int contentHeight = PhoneInfoUtils.getContentHeight(this) - getResources().getDimensionPixelSize(R.dimen.header_height);
        params.height = contentHeight > 0 ? (int) (contentHeight * 0.35F) : UIHelper.convertDpToPxInt(this, 150F);
        container.setLayoutParams(params);

        notifyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (nearbyAdapter != null) {
                    nearbyAdapter.notifyDataSetChanged();
                }
            }
        };
        // Any change to this flag redraws the list, whatever its value.
        viewModel.obNotifyDataSetChanged.addOnPropertyChangedCallback(notifyCallback);

        finishCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                finish();
            }
        };
        // Any change to obFinish closes the screen.
        viewModel.obFinish.addOnPropertyChangedCallback(finishCallback);
    }

    private void setupMap() {
        mapView = findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        // Hides the map's second child, but only when it is an ImageView.
        View logoView = mapView.getChildAt(1);
        if (logoView != null && logoView instanceof ImageView) {
            logoView.setVisibility(View.GONE);
        }

        // Centres on the default position until the map loads and a real position is known.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(MyPositionCache.DEFAULT_POSITION);
        baiduMap.setMapStatus(update);

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Stops here when canOperateUi returns false.
                if (!canOperateUi()) return;
                //申请定位权限
                boolean hasPermission = PermissionManager.checkAndRequestPermission(PlaceCreatePileActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 1,
                    1, Manifest.permission.ACCESS_COARSE_LOCATION);

                // A cached position wins over a new lookup and is shown at zoom 16.
                LatLng latlng = MyPositionCache.getMyMapPosition();
                if (latlng != null) {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latlng, 16F);
                    baiduMap.animateMapStatus(update);
                } else if (hasPermission && !locationRequested) {
                    locationRequested = true;
                    startLocating(baiduMap);
                }
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs at the end of every move, including the animated moves to the located or
                // cached position, so reaching the user's position also starts a search around it.
                hideKeyboard();
                viewModel.startGeoSearch(mapStatus.target);
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideKeyboard();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                hideKeyboard();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.place_create_pile_activity);
        viewModel = new PlaceCreatePileVm(createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any location lookup still running before the map is destroyed.
        MapManager.stopPositionMyLocation(locationClient);
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        // Unregisters the callbacks so the view model keeps no reference to this finished
        // activity.
        viewModel.obNotifyDataSetChanged.removeOnPropertyChangedCallback(notifyCallback);
        viewModel.obFinish.removeOnPropertyChangedCallback(finishCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // 上报统计
        StatisticsUtils.onPageEnd(StatisticsPageEnum.BUILD_PAGE.name);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only grantResults[0] is checked before starting the location lookup.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!locationRequested) {
                    locationRequested = true;
                    startLocating(baiduMap);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // 上报统计
        StatisticsUtils.onPageStart(StatisticsPageEnum.BUILD_PAGE.name);
    }

    private void startLocating(final BaiduMap baiduMap) {
        BDLocationListener listener = new BDLocationListener() {
            // Counts callbacks for this one listener; the tenth callback stops the client without
            // using its location.
            private int count;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A late callback after the activity is destroyed only stops the client.
                if (isActivityDestroyed()) {
                    MapManager.stopPositionMyLocation(locationClient);
                    return;
                }
                count++;
                if (count >= 10) {
                    MapManager.stopPositionMyLocation(locationClient);
                    return;
                }
                // A location whose coordinates equal those of a new, empty BDLocation counts as no
                // fix.
                BDLocation bd = new BDLocation();
                if (bdLocation != null && (bdLocation.getLatitude() != bd.getLatitude() || bdLocation.getLongitude() != bd.getLongitude())) {
                    // A valid fix stops the client at once, caches the position and moves the map,
                    // which then starts a geo search through the status-change listener.
                    MapManager.stopPositionMyLocation(locationClient);

                    LatLng latlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MyPositionCache.setLocation(bdLocation);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latlng, 16F);
                    baiduMap.animateMapStatus(update);
                } else {
                    // A missing or empty fix also stops the client, and nothing here retries.
                    MapManager.stopPositionMyLocation(locationClient);
                }
            }
        };

        // Stored so the listener, onDestroy and later stops can reach this client.
        locationClient = MapManager.startPositionMyLocation(getApplicationContext(), baiduMap, listener);
    }


    private class NearbyAdapter extends BaseAdapter {
        List<PoiInfo> poiList;

        public NearbyAdapter(List<PoiInfo> poiList) {
            this.poiList = poiList;
        }

        @Override
        public int getCount() {
            // A null list shows as empty.
            return poiList == null ? 0 : poiList.size();
        }

        @Override
        public PoiInfo getItem(int position) {
            return poiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as item ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewDataBinding itemBinding;
            // Reuses the binding already attached to a recycled row and inflates a new one only
            // when there is none.
            if (convertView == null) {
                itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.create_charing_pile_item, parent, false);
            } else {
                itemBinding = DataBindingUtil.getBinding(convertView);
            }
            // Binds the point of interest at this position under binding variable id 3.
            itemBinding.setVariable(3, poiList.get(position));
            return itemBinding.getRoot();
        }
    }
}
