/*
 * Holds the city id the select-city screen was opened with and hands the city list query straight
 * to PlaceSelectCityModel, returning its Single without adding schedulers or subscribing.
 */
package com.valsalin.hoocharge.viewmodel.place;

import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.model.place.PlaceSelectCityModel;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Single;

import java.util.List;

/**
 * Title: PlaceSelectCityVm<br>
 * Description: 选择城市页面的ViewModel<br>
 */
public class PlaceSelectCityVm extends BaseVm {
	/**
	 * Boxed Long, so it can be null when no city was selected.
	 */
	private Long selectedCityId;
	private PlaceSelectCityModel placeSelectCityModel = new PlaceSelectCityModel();

	public PlaceSelectCityVm(Long selectedCityId) {
		this.selectedCityId = selectedCityId;
	}

	public Long getSelectedCityId() {
		return this.selectedCityId;
	}
	
	public Single<List<City>> loadDataFromDB() {
		return placeSelectCityModel.loadDataFromDB();
	}
}
