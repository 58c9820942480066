/*
 * Declares the binding for the video-player layout, with public references to its two ImageViews,
 * TextureView and TextView, plus the MvVideoVm that the concrete binding reads in its binding
 * pass. The static factories either inflate R.layout.mv_activity or bind an already inflated view
 * of it. Every path ends in a ViewDataBinding call keyed by that layout id.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.MvVideoVm;

public abstract class MvActivityBinding extends ViewDataBinding {
	protected MvVideoVm viewModel;
	public final ImageView ivStartCharge;

	public final ImageView mvIvCopy;

	public final TextureView tvMv;

	public final TextView tvStartCharge;

	/**
	 * Receives the views the subclass has already located, in this parameter order;
	 * localFieldCount is the number of observable registration slots the base class sets aside.
	 */
	protected MvActivityBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivStartCharge, ImageView mvIvCopy, TextureView tvMv, TextView tvStartCharge) {
		super(bindingComponent, root, localFieldCount);
		this.ivStartCharge = ivStartCharge;
		this.mvIvCopy = mvIvCopy;
		this.tvMv = tvMv;
		this.tvStartCharge = tvStartCharge;
	}
	public MvVideoVm getViewModel() {
		return viewModel;
	}
	public abstract void setViewModel(MvVideoVm viewModel);
	/**
	 * Inflates with the container supplying layout params and adds the root to it only when
	 * attachToParent is true; uses the default binding component.
	 */
	public static MvActivityBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	public static MvActivityBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static MvActivityBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}


	@Deprecated
	public static MvActivityBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
		return (MvActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mv_activity, container, attachToParent, bindingComponent);
	}

	@Deprecated
	public static MvActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		return (MvActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mv_activity, null, false, bindingComponent);
	}

	@Deprecated
	public static MvActivityBinding bind(View view, Object bindingComponent) {
		return (MvActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.mv_activity);
	}
}
