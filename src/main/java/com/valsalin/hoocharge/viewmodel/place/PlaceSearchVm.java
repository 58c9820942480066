/*
 * Loads two lists for the city search screen in parallel, the saved search-record places and the
 * city's places sorted by distance, and merges them once both loads have ended by success or
 * error. publishResultsIfReady is the join point: each load sets its own done flag, and only when
 * both are set does it hide the loading indicator, drop duplicates from the city list, append
 * records then city places to allPlaces and signal resultObserver with true. Deleting history or
 * saving a keyword clears all lists and flags and runs init again, and searchPlace then filters
 * allPlaces by keyword.
 */
package com.valsalin.hoocharge.viewmodel.place;

import android.view.View;

import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.biz.PlaceBiz;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.model.place.PlaceSearchModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: PlaceSearchVm<br>
 * Description: 搜索地点功能的ViewModel<br>
 */
public class PlaceSearchVm extends BaseVm {
	private PlaceBiz placeBiz = new PlaceBiz();
	private PlaceSearchModel placeSearchModel = new PlaceSearchModel();
	/**
	 * Merged list served to searches, with record places first and then the remaining city places;
	 * it is only ever appended to, so both reload paths clear it before calling init again.
	 */
	private List<ChargingPlace> allPlaces = new ArrayList<>();
    private List<ChargingPlace> searchRecordPlaces;
    private List<ChargingPlace> cityPlaces;
	private long cityId;
	private SingleObserver resultObserver;
	/**
	 * Each flag is set when its load ends, on success or error, so a failing request never blocks
	 * publishing; both go back to false before every reload.
	 */
	private boolean searchRecordsLoaded;
	private boolean cityPlacesLoaded;

	public PlaceSearchVm(long cityId, OnPropertyChangedCallback propertyCallback,
			OnPropertyChangedCallback listCallback, SingleObserver resultObserver) {
		super(propertyCallback, listCallback);
		this.cityId = cityId;
		this.resultObserver = resultObserver;
		init();
	}

	private void init() {
		// The indicator is shown once here and hidden in publishResultsIfReady, and the two loads
		// may finish in either order.
		toggleShowLoading();
		loadSearchRecords();
		loadCityPlaces();
	}

	private void loadCityPlaces() {
		DisposableSingleObserver<List<ChargingPlace>> observer = new DisposableSingleObserver<List<ChargingPlace>>() {
			@Override
			public void onError(Throwable e) {
				removeDisposable(this);
				// cityPlaces keeps its previous value here, which is null on the first load or an
				// emptied list after a reload, and the merge then skips it.
				cityPlacesLoaded = true;
				publishResultsIfReady();
			}

			@Override
			public void onSuccess(List<ChargingPlace> places) {
				removeDisposable(this);
                cityPlaces = places;
                cityPlacesLoaded = true;
				publishResultsIfReady();
			}

		};

		placeSearchModel.loadCityPlaces(cityId)
				.doOnSuccess(new Consumer<List<ChargingPlace>>() {
					@Override
					public void accept(List<ChargingPlace> places) throws Exception {
						// Sorting happens in doOnSuccess before observeOn, so it runs on the
						// thread the model's Single emits on rather than the main thread, and
						// onSuccess stores the already sorted list.
						placeBiz.sortPlaceByDistance(places);
					}
				})
				.onTerminateDetach()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
		addDisposable(observer);
	}

	private void loadSearchRecords() {
		DisposableSingleObserver<List<ChargingPlace>> observer = new DisposableSingleObserver<List<ChargingPlace>>() {
			@Override
			public void onError(Throwable e) {
				removeDisposable(this);
                searchRecordsLoaded = true;
                publishResultsIfReady();
			}

			@Override
			public void onSuccess(List<ChargingPlace> places) {
				removeDisposable(this);
                searchRecordPlaces = places;
                searchRecordsLoaded = true;
				publishResultsIfReady();
			}
		};

		// The 3 here matches the cap of 3 in the dedup step and the position check in
		// isSearchRecordPlace.
		placeSearchModel.loadSearchRecordPlaces(cityId, 3)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);
		addDisposable(observer);
	}

	private void publishResultsIfReady() {
        if (searchRecordsLoaded && cityPlacesLoaded) {
            toggleHideLoading();
            //去重, 以searchRecordPlaces为准
            if (searchRecordPlaces != null && !searchRecordPlaces.isEmpty()
                    && cityPlaces != null && !cityPlaces.isEmpty()) {
                int cityPlacesSize = cityPlaces.size();
                int nRecordSize = Math.min(3, searchRecordPlaces.size());
                int n = 0;
                ChargingPlace p;
                // Walks cityPlaces from the end and removes each entry found in the records,
                // stopping after min(3, record count) removals. Example: cityPlaces [A,B,C,D] and
                // records [C,A] give a limit of 2; D is kept, C removed, B kept, A removed,
                // leaving [B,D], so allPlaces becomes [C,A,B,D].
                for (int position = cityPlacesSize - 1; position >= 0; position--) {
                    p = cityPlaces.get(position);
                    if (p != null && searchRecordPlaces.contains(p)) {
                        cityPlaces.remove(p);
                        n++;
                    }
                    if (n >= nRecordSize) {
                        break;
                    }
                }
            }
			if (searchRecordPlaces != null && !searchRecordPlaces.isEmpty()) {
				allPlaces.addAll(searchRecordPlaces);
			}
			if (cityPlaces != null && !cityPlaces.isEmpty()) {
				allPlaces.addAll(cityPlaces);
			}
			// Reached on every completed merge, including one where both loads failed and
			// allPlaces stays empty.
			resultObserver.onSuccess(true);
		}
	}

	public boolean isSearchRecordPlace(int position, ChargingPlace place) {
		// Only the first three positions can hold records because allPlaces puts records first, so
		// position 5 returns false even if that place is in the records.
		return (place != null && position < 3 && searchRecordPlaces != null
				&& !searchRecordPlaces.isEmpty() && searchRecordPlaces
				.contains(place));
	}

	/**
	 * 清除搜索的记录和当前显示的结果
	 */
	public void onClickDeleteHistory(View v) {
        new SPData().removeSearchPlaceRecord();
        if (searchRecordPlaces != null) {
            searchRecordPlaces.clear();
        }
        if (allPlaces != null) {
            allPlaces.clear();
        }
        if (cityPlaces != null) {
        	cityPlaces.clear();
        }
        // The flags go back to false so that publishResultsIfReady waits for both fresh loads
        // instead of merging stale data.
        searchRecordsLoaded = false;
        cityPlacesLoaded = false;
        //重新初始化
        init();
	}

	public void saveSearchPlaceRecord(String keyword) {
		// After the keyword is stored, this does the same reset and reload as
		// onClickDeleteHistory, so the record list is fetched again.
		placeSearchModel.saveSearchPlaceRecord(keyword);
        if (searchRecordPlaces != null) {
            searchRecordPlaces.clear();
        }
        if (allPlaces != null) {
            allPlaces.clear();
        }
        if (cityPlaces != null) {
        	cityPlaces.clear();
        }
        searchRecordsLoaded = false;
        cityPlacesLoaded = false;
		//重新初始化
        init();
	}
	
	/**
	 * 根据搜索关键字过滤地点
	 */
	public List<ChargingPlace> searchPlace(String keyword) {
		// Before the first merge, or when both loads gave nothing, the allPlaces list itself is
		// returned rather than a copy.
		if (allPlaces == null || allPlaces.isEmpty()) {
			return allPlaces;
		}
		
		// A blank keyword returns the record list, which may be null if that load failed.
		if (StringUtils.isBlank(keyword)) {
			return searchRecordPlaces;
		} 

		List<ChargingPlace> results = new ArrayList<>();
		String trimedKeyword = keyword.trim().toLowerCase();
		boolean isChineseKeyword = trimedKeyword.matches(".*" + "[\u4e00-\u9fa5]" + ".*");
		if (!isChineseKeyword) {//中文关键字才搜索响应内容
			return results;
		}
		for (ChargingPlace p : allPlaces) {
			if (p == null) {
				continue;
			}
			
			// Matching is a lower-case substring test on the name first and then the full address;
			// the else-if adds each place at most once even when both match.
			if (p.getName()!=null && p.getName().toLowerCase().contains(trimedKeyword)) {
				results.add(p);
			} else if (p.getFullAddress()!=null && p.getFullAddress().toLowerCase()
					.contains(trimedKeyword)) {
				results.add(p);
			}
		}
		return results;
	}
}
