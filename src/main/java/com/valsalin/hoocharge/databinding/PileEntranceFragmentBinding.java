/*
 * Declares the binding for the pile entrance screen, with public references to an AdIcon, a
 * Banner, a LinearLayout, a LottieAnimationView, a TaskView, two CustomerTextViews and a holder
 * view. It also holds the PileEntranceVm that a concrete subclass reads. Static factories inflate
 * R.layout.pile_entrance_fragment or bind an existing view of it through ViewDataBinding. They use
 * the default binding component unless one is given.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm;
import com.valsalin.hoocharge.widget.CustomerTextView;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.task.TaskView;

public abstract class PileEntranceFragmentBinding extends ViewDataBinding {
	public final AdIcon adIcon;

	public final Banner banner;

	public final LinearLayout llMonthAccount;

	public final LottieAnimationView lottieView;

	public final TaskView taskView;

	public final CustomerTextView tvMonthEnergy;

	public final CustomerTextView tvMonthTimes;

	public final View viewHolder;
	protected PileEntranceVm viewModel;

	/**
	 * Stores the views a subclass has already located, in this parameter order; localFieldCount is
	 * how many observable registrations the base class holds.
	 */
	protected PileEntranceFragmentBinding(Object bindingComponent, View root, int localFieldCount, AdIcon adIcon, Banner banner, LinearLayout llMonthAccount, LottieAnimationView lottieView, TaskView taskView, CustomerTextView tvMonthEnergy, CustomerTextView tvMonthTimes, View viewHolder) {
		super(bindingComponent, root, localFieldCount);
		this.adIcon = adIcon;
		this.banner = banner;
		this.llMonthAccount = llMonthAccount;
		this.lottieView = lottieView;
		this.taskView = taskView;
		this.tvMonthEnergy = tvMonthEnergy;
		this.tvMonthTimes = tvMonthTimes;
		this.viewHolder = viewHolder;
	}
	/**
	 * Returns the viewModel field, which is null until a subclass assigns it.
	 */
	public PileEntranceVm getViewModel() {
		return viewModel;
	}
	public abstract void setViewModel(PileEntranceVm viewModel);
	/**
	 * Inflates using the container for layout params and attaches the root to it only when
	 * attachToParent is true.
	 */
	public static PileEntranceFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	public static PileEntranceFragmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds a view already inflated from this layout instead of inflating a new one; the binding
	 * is looked up by this layout id.
	 */
	public static PileEntranceFragmentBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}


	@Deprecated
	public static PileEntranceFragmentBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
		// The cast relies on the binding created for this layout id being a
		// PileEntranceFragmentBinding.
		return (PileEntranceFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pile_entrance_fragment, container, attachToParent, bindingComponent);
	}

	@Deprecated
	public static PileEntranceFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		return (PileEntranceFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pile_entrance_fragment, null, false, bindingComponent);
	}

	@Deprecated
	public static PileEntranceFragmentBinding bind(View view, Object bindingComponent) {
		return (PileEntranceFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.pile_entrance_fragment);
	}
}
