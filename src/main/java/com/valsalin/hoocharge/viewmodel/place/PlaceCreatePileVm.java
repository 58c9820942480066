/*
 * Lets the user pick a spot for a new charging pile and submit it. startGeoSearch reverse-geocodes
 * a map point with the Baidu GeoCoder, and geoCoderListener fills poiList with up to 10 entries,
 * then flips obNotifyDataSetChanged so the view reloads the list. choosePoi copies the picked
 * entry into ofPoi and ofAddress and empties the list. onClickSubmit sends city, place type,
 * address and coordinates through the model and flips obFinish on success. The GeoCoder is created
 * in the constructor and destroyed in release, so release must be the last call.
 */
package com.valsalin.hoocharge.viewmodel.place;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.place.PlaceCreatePileModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class PlaceCreatePileVm extends BaseVm {
    public ObservableField<PoiInfo> ofPoi = new ObservableField<>();
    public ObservableField<String> ofAddress = new ObservableField<>();
    public final ObservableField<String> ofPlaceType = new ObservableField<>();
    /**
     * Both booleans are flipped rather than set to true, so every call fires a property change;
     * observers should react to the change, not to the value.
     */
    public final ObservableBoolean obNotifyDataSetChanged = new ObservableBoolean();
    public final ObservableBoolean obFinish = new ObservableBoolean();

    private GeoCoder geoCoder;
    private List<PoiInfo> poiList = new ArrayList<>();
    private PlaceCreatePileModel model = new PlaceCreatePileModel();

    public PlaceCreatePileVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        init();
    }

    private void init() {
        // The place type defaults to the home string, so submit's blank check passes unless the
        // view clears it.
        ofPlaceType.set(getString(R.string.createpile_home));

        geoCoder = GeoCoder.newInstance();
        // geoCoderListener is a field initializer, so it has already run by the time the
        // constructor body calls init and is non-null here.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    private void notifyDataSetChanged() {
        obNotifyDataSetChanged.set(!obNotifyDataSetChanged.get());
    }

    /**
     * position must index the current poiList, or get throws. The shown address joins address and
     * name with two spaces, for example "X Road  Y Mall".
     */
    public void choosePoi(int position) {
        PoiInfo poiInfo = poiList.get(position);
        ofAddress.set(poiInfo.address + "  " + poiInfo.name);
        ofPoi.set(poiInfo);

        // Emptying the list after a pick hides the suggestion list in the view.
        poiList.clear();
        notifyDataSetChanged();
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * With no chosen POI this returns silently; only a blank address gets a toast.
     */
    public void onClickSubmit(View view) {
        PoiInfo poiInfo = ofPoi.get();
        if (poiInfo == null) {
            return;
        }
        final String placeAddr = ofAddress.get();
        if (StringUtils.isBlank(placeAddr)) {
            showToast(getString(R.string.createpile_no_address_tip));
            return;
        }
        LatLng latLng = poiInfo.location;
        String placeType = ofPlaceType.get();
        if (latLng == null || StringUtils.isBlank(placeType)) {
            return;
        }
        String cityName = poiInfo.city;

        // onNext does not remove the disposable; onComplete or onError removes it and hides
        // loading. Only HoochargeException messages are shown; other errors just hide loading.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse value) {
                showToast(getString(R.string.createpile_success));
                obFinish.set(!obFinish.get());
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                hideLoading();

                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
                hideLoading();
            }
        };
        showLoading();
        model.createPile(cityName, placeType, placeAddr, latLng.latitude, latLng.longitude)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The observer is tracked by BaseVm until one of its terminal callbacks removes it again.
        addDisposable(observer);
    }

    @Override
    public void release() {
        geoCoder.destroy();
    }

    /**
     * The old choice and list are cleared first, so a stale POI can't be submitted while the new
     * lookup is pending; the result arrives later through geoCoderListener.
     */
    public void startGeoSearch(LatLng latLng) {
        ofPoi.set(null);

        poiList.clear();
        notifyDataSetChanged();

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        geoCoder.reverseGeoCode(option);
    }

    /**
     * 地址解析结果
     */
    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            // A null result, a missing or empty POI list or a missing location falls through to
            // clearing the list.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null
                    && !reverseGeoCodeResult.getPoiList().isEmpty() && reverseGeoCodeResult.getLocation() != null) {

                LatLng latLng = reverseGeoCodeResult.getLocation();
                List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();

                int size = poiInfoList.size();
                PoiInfo poiInfo;
                //去除无效数据
                String city = reverseGeoCodeResult.getAddressDetail() != null ? reverseGeoCodeResult.getAddressDetail().city : null;
                // Iterating backwards means removing index i does not shift entries that are still
                // to be visited.
                for (int i = size - 1; i >= 0; i--) {
                    poiInfo = poiInfoList.get(i);
                    if (poiInfo.name == null || poiInfo.address == null) {
                        poiInfoList.remove(i);
                    }
                    poiInfo.city = city;
                    poiInfo.location = new LatLng(latLng.latitude, latLng.longitude);
                }
                // At most 10 entries are kept: 14 valid POIs give the first 10, and 0 valid ones
                // fall through to clearing the list.
                size = Math.min(poiInfoList.size(), 10);
                if (size > 0) {
                    poiList.clear();
                    poiList.addAll(poiInfoList.subList(0, size));
                    notifyDataSetChanged();
                    return;
                }
            }

            poiList.clear();
            notifyDataSetChanged();
        }
    };
}
