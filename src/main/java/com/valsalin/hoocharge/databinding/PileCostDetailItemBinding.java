/*
 * Declares the binding for one row of the pile cost detail list, with public references to the
 * status image and two cost TextViews, plus the ElectricityFeesDTO that the concrete binding reads
 * on each pass. Static factories inflate R.layout.pile_cost_detail_item or bind an existing view
 * of it. They use the default binding component unless one is passed in.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO;

public abstract class PileCostDetailItemBinding extends ViewDataBinding {
	protected ElectricityFeesDTO cost;
	public final ImageView ivStatus;

	public final TextView tvCurrentCost;

	public final TextView tvOriginalCost;

	/**
	 * Receives the three views the subclass has already located; localFieldCount tells the base
	 * class how many observable registrations to hold.
	 */
	protected PileCostDetailItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivStatus, TextView tvCurrentCost, TextView tvOriginalCost) {
		super(bindingComponent, root, localFieldCount);
		this.ivStatus = ivStatus;
		this.tvCurrentCost = tvCurrentCost;
		this.tvOriginalCost = tvOriginalCost;
	}
	public ElectricityFeesDTO getCost() {
		return cost;
	}
	public abstract void setCost(ElectricityFeesDTO cost);
	public static PileCostDetailItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates with no parent and no attachment, so the caller must add the root to a view
	 * hierarchy itself.
	 */
	public static PileCostDetailItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds a view already inflated from this layout instead of inflating a new one.
	 */
	public static PileCostDetailItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}


	@Deprecated
	public static PileCostDetailItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
		return (PileCostDetailItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pile_cost_detail_item, container, attachToParent, bindingComponent);
	}

	@Deprecated
	public static PileCostDetailItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		return (PileCostDetailItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pile_cost_detail_item, null, false, bindingComponent);
	}

	@Deprecated
	public static PileCostDetailItemBinding bind(View view, Object bindingComponent) {
		return (PileCostDetailItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.pile_cost_detail_item);
	}
}
