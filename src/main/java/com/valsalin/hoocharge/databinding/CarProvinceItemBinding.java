/*
 * Declares the binding for the car_province_item layout, with two variables: a click listener and
 * a text string. They are held in protected fields that a concrete subclass fills through the
 * abstract setters, and the getters return those fields directly. The static inflate and bind
 * methods all resolve to the library's inflateInternal or bind for that layout, and the overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;

public abstract class CarProvinceItemBinding extends ViewDataBinding {

    protected View.OnClickListener mItemClickListener;
    protected String mText;

    protected CarProvinceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * An implementation stores the listener and schedules a rebind, so the view picks it up on the
     * next bind rather than at once.
     */
    public abstract void setItemClickListener(View.OnClickListener ItemClickListener);
    public View.OnClickListener getItemClickListener() {
        return mItemClickListener;
    }
    public abstract void setText(String Text);
    public String getText() {
        return mText;
    }
    public static CarProvinceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CarProvinceItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false means the inflated view is attached nowhere, and
        // the caller must add it to a hierarchy.
        return (CarProvinceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.car_province_item, null, false, bindingComponent);
    }

    public static CarProvinceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarProvinceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CarProvinceItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.car_province_item, root, attachToRoot, bindingComponent);
    }
    public static CarProvinceItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CarProvinceItemBinding bind(View view, Object bindingComponent) {
        return (CarProvinceItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.car_province_item);
    }
}
