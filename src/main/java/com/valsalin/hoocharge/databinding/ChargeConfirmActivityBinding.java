/*
 * Declares the binding for the charge_confirm_activity layout. It exposes thirteen views as public
 * final fields, which a concrete subclass supplies through the constructor. It also holds a
 * ChargeConfirmVm variable in mViewModel, set through the abstract setViewModel and read back
 * unchanged by getViewModel. The static inflate and bind methods create or attach the binding for
 * that layout, and the overloads without a component pass DataBindingUtil's default component.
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
import com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm;

public abstract class ChargeConfirmActivityBinding extends ViewDataBinding {

    public final ImageView ivDown;
    public final ImageView ivWy;
    public final TextView tvCurrent;
    public final TextView tvDu;
    public final TextView tvHolder;
    public final TextView tvHolder2;
    public final TextView tvHolder3;
    public final TextView tvOriginal;
    public final TextView tvText;
    public final TextView tvYang;
    public final TextView tvYang2;
    public final TextView tvYang3;
    public final TextView tvYouhui;
    /**
     * Assigned by the subclass's setViewModel; getViewModel returns it without any rebind.
     */
    protected ChargeConfirmVm mViewModel;

    protected ChargeConfirmActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivDown
        , ImageView ivWy
        , TextView tvCurrent
        , TextView tvDu
        , TextView tvHolder
        , TextView tvHolder2
        , TextView tvHolder3
        , TextView tvOriginal
        , TextView tvText
        , TextView tvYang
        , TextView tvYang2
        , TextView tvYang3
        , TextView tvYouhui
    ) {
        // _localFieldCount is forwarded so the base class can track the subclass's observable
        // fields; the views are stored only after this call.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDown = ivDown;
        this.ivWy = ivWy;
        this.tvCurrent = tvCurrent;
        this.tvDu = tvDu;
        this.tvHolder = tvHolder;
        this.tvHolder2 = tvHolder2;
        this.tvHolder3 = tvHolder3;
        this.tvOriginal = tvOriginal;
        this.tvText = tvText;
        this.tvYang = tvYang;
        this.tvYang2 = tvYang2;
        this.tvYang3 = tvYang3;
        this.tvYouhui = tvYouhui;
    }
    public abstract void setViewModel(ChargeConfirmVm ViewModel);
    public ChargeConfirmVm getViewModel() {
        return mViewModel;
    }
    public static ChargeConfirmActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChargeConfirmActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ChargeConfirmActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.charge_confirm_activity, null, false, bindingComponent);
    }

    public static ChargeConfirmActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChargeConfirmActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // As with LayoutInflater, when attachToRoot is false the new view is not added to root.
        return (ChargeConfirmActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.charge_confirm_activity, root, attachToRoot, bindingComponent);
    }
    public static ChargeConfirmActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChargeConfirmActivityBinding bind(View view, Object bindingComponent) {
        // Wraps a view that was already inflated from charge_confirm_activity, instead of
        // inflating a new one.
        return (ChargeConfirmActivityBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.charge_confirm_activity);
    }
}
