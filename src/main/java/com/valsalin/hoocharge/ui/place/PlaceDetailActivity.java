/*
 * Shows one charging place. initData takes the place from the "selectedPlace" extra, or failing
 * that looks it up in the local database by the "placeId" string extra, then builds the title and
 * a PlaceDetail view and requests a popup ad for that place. If no place is found, nothing is
 * built and no ad is requested, so detailView stays null, which onDestroy checks.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.AdUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * 充电店详情
 */
public class PlaceDetailActivity extends CommonActivity {

    private static final String TAG5 = PlaceDetailActivity.class.getSimpleName();

    private PlaceDetail detailView;

    public PlaceDetailActivity() {
        super(TAG5);
    }

    /**
     * Launcher used by PlaceAdapter; it passes the place under the same "selectedPlace" key that
     * initData reads.
     */
    public static void goToPlaceDetailActivity(Activity activity, ChargingPlace selectedPlace) {
        Intent intent = new Intent(activity, PlaceDetailActivity.class);
        intent.putExtra("selectedPlace", selectedPlace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_detail_activity);
        initData();
    }

    @Override
    protected void onDestroy() {
        if (detailView != null) detailView.release();
        super.onDestroy();
    }

    /**
     * A popup dialog is shown only when the ad response has a popup. The observer removes itself
     * from the disposables on onNext or onError.
     */
    private void loadAdvertisement(ChargingPlace place) {
        if (place == null || place.getPlaceId() == null) {
            return;
        }
        DisposableObserver<AdEntity> adObserver = new DisposableObserver<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                removeDisposable(this);
                if (adEntity != null && adEntity.getPopup() != null) {
                    // 展示浮窗
                    AdUtils.showAdDialog(PlaceDetailActivity.this,
                            AdUtils.AdEnum.PLACE_DETAIL_PAGE.eventName, adEntity.getPopup(), null);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
            }
        };
        AdUtils.getAdData(AdUtils.AdEnum.PLACE_DETAIL_PAGE.eventName,
                String.valueOf(place.getPlaceId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adObserver);
        addDisposable(adObserver);
    }

    private void initData() {
        ChargingPlace place = (ChargingPlace) getIntent().getSerializableExtra("selectedPlace");
        // 没有传入充电店时,按充电店ID从数据库中查找
        String placeId = getIntent().getStringExtra("placeId");
        // A placeId that is not a number makes Long.valueOf throw; the catch swallows this and
        // place stays null.
        if (place == null && !TextUtils.isEmpty(placeId)) {
            try {
                place = DaoManager.getInstance().getChargingPlaceDao().findById(Long.valueOf(placeId));
            } catch (Exception e) {
            }
        }
        showPlace(place);
        loadAdvertisement(place);
    }

    private void showPlace(ChargingPlace place) {
        if (place != null) {
            String name = place.getName();
            // A null name becomes an empty title.
            setCommonTitle(name == null ? "" : name);
            detailView = new PlaceDetail(this, place, createShowLoadingCallback(), createHideLoadingCallback());
        }
    }
}
