/*
 * Declares the binding type for the pile_detail_activity layout: ten view references set once in
 * the constructor, plus a presenter and a StartChargeVm that subclasses store through the abstract
 * setters. Every static inflate and bind method funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.pile_detail_activity. Each one uses DataBindingUtil's default
 * component unless a component is passed in. Callers receive the concrete binding for that layout,
 * typed as this class.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.pile.PileDetailActivity;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;

public abstract class PileDetailActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView chargingTvDownLock;
    @NonNull
    public final TextView chargingTvUpLock;
    @NonNull
    public final ImageView messageIvCustomer;
    @NonNull
    public final TextView pileCost;
    @NonNull
    public final TextView pileTvBookTime;
    @NonNull
    public final TextView pileTvGunStatus;
    @NonNull
    public final TextView tvOriginalCost;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvYuan;
    @Bindable
    protected PileDetailActivity.Presenter presenter;
    @Bindable
    protected StartChargeVm vm;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass will register;
     * the view arguments are stored as given.
     */
    protected PileDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chargingTvDownLock, TextView chargingTvUpLock, ImageView messageIvCustomer, TextView pileCost, TextView pileTvBookTime, TextView pileTvGunStatus, TextView tvOriginalCost, TextView tvPrice, TextView tvStart, TextView tvYuan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chargingTvDownLock = chargingTvDownLock;
        this.chargingTvUpLock = chargingTvUpLock;
        this.messageIvCustomer = messageIvCustomer;
        this.pileCost = pileCost;
        this.pileTvBookTime = pileTvBookTime;
        this.pileTvGunStatus = pileTvGunStatus;
        this.tvOriginalCost = tvOriginalCost;
        this.tvPrice = tvPrice;
        this.tvStart = tvStart;
        this.tvYuan = tvYuan;
    }

    /**
     * Abstract, so the concrete binding for the layout decides how a new presenter is stored and
     * applied to the views.
     */
    public abstract void setPresenter(@Nullable PileDetailActivity.Presenter presenter);

    @Nullable
    public PileDetailActivity.Presenter getPresenter() {
        return presenter;
    }

    public abstract void setVm(@Nullable StartChargeVm viewmodel);

    @Nullable
    public StartChargeVm getVm() {
        return vm;
    }

    @NonNull
    public static PileDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, supplying the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PileDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PileDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root and returns its binding; with
        // attachToRoot false, the caller adds the view to a parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.pile_detail_activity, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PileDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, for callers that place the root view
        // themselves.
        return ViewDataBinding.inflateInternal(inflater, R.layout.pile_detail_activity, null, false, component);
    }

    public static PileDetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PileDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a pile_detail_activity layout for the lookup by layout id
        // to yield this binding type.
        return (PileDetailActivityBinding) ViewDataBinding.bind(component, view, R.layout.pile_detail_activity);
    }
}
