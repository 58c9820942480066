/*
 * Shows the user's saved charging places. onCreate builds a PlaceCollectionVm and a
 * collection-mode PlaceAdapter, then loads the list from the local database while a loading dialog
 * is shown. Both success and failure dismiss the dialog before attaching the empty view, so the
 * placeholder appears only after the first load ends. onDestroy releases the view model and then
 * the adapter.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.SyncRateUtils;
import com.valsalin.hoocharge.viewmodel.place.PlaceCollectionVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 充电店收藏
 */
public class PlaceCollectionActivity extends CommonActivity {

    private static final String TAG4 = PlaceCollectionActivity.class.getSimpleName();

    private ListView listView;
    private PlaceAdapter adapter;

    /**
     * Replaced in onCreate before the adapter is built, so the adapter and onDestroy share that
     * newer instance.
     */
    private PlaceCollectionVm collectionVm = new PlaceCollectionVm();

    public PlaceCollectionActivity() {
        super(TAG4, R.string.user_collect_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_collection_activity);
        collectionVm = new PlaceCollectionVm();
        initViews();
    }

    /**
     * adapter.release clears any un-collect request still running and detaches the loading
     * callbacks created in initViews.
     */
    @Override
    protected void onDestroy() {
        collectionVm.onHostDestroyed();
        collectionVm.release();
        adapter.release();
        super.onDestroy();
    }

    private void initViews() {
        listView = findViewById(R.id.user_list_view);
        // The current time in seconds is used to fetch the rate info handed to the adapter.
        long currentTime = System.currentTimeMillis() / 1000;
        adapter = new PlaceAdapter(new WeakReference<Activity>(this), collectionVm,
                createShowLoadingCallback(), createHideLoadingCallback(),
                SyncRateUtils.getMuchPlaceRateInfo(currentTime));
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        DisposableSingleObserver<List<ChargingPlace>> observer = new DisposableSingleObserver<List<ChargingPlace>>() {

            @Override
            public void onSuccess(@NonNull List<ChargingPlace> places) {
                removeDisposable(this);
                adapter.setData(places);
                dismissLoadingDialog();
                // The empty view is attached only here and in onError, so it does not flash while
                // loading.
                listView.setEmptyView(findViewById(R.id.empty_view));

            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                listView.setEmptyView(findViewById(R.id.empty_view));
            }
        };

        showLoadingDialog();

        collectionVm.loadDataFromDB()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is registered for disposal and removes itself on success or error.
        addDisposable(observer);
    }
}
