/*
 * Data-binding model for one electricity fee row: the ObservableField members notify bound views
 * when set, while startTime, endTime, hasDiscount and entity are plain fields read directly and
 * never notify. The source PlaceRateItemEntity is kept alongside the display values.
 */
package com.valsalin.hoocharge.entity.dto;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.entity.PlaceRateItemEntity;

/**
 * 功能：电费 
 */
public class ElectricityFeesDTO extends BaseObservable {
	public final ObservableField<String> time = new ObservableField<>();
	public final ObservableField<String> timeType  = new ObservableField<>();
	public final ObservableField<String> price  = new ObservableField<>();
	public final ObservableField<Integer> uiType  = new ObservableField<>(); 
	public final ObservableField<Integer> timeUIType  = new ObservableField<>();
	public int startTime;
	public int endTime;
	public final ObservableField<Float> servicePrice  = new ObservableField<>();
	public final ObservableField<Float> lightningPrice  = new ObservableField<>();
	public boolean hasDiscount = false; //是否有优惠
	/**原来的电价对象*/
	public PlaceRateItemEntity entity;
	
}
