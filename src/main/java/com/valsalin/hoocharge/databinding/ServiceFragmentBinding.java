/*
 * Declares the binding type for the service_fragment layout. It exposes a FrameLayout and a
 * LinearLayout set once in the constructor, and a ServiceVm that subclasses store through setVm.
 * Each static inflate or bind method resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.service_fragment, using the default component from
 * DataBindingUtil unless one is passed.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.ServiceVm;

public abstract class ServiceFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flSaveMoney;
    @NonNull
    public final LinearLayout homeLlSearch;
    @Bindable
    protected ServiceVm vm;

    protected ServiceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flSaveMoney, LinearLayout homeLlSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flSaveMoney = flSaveMoney;
        this.homeLlSearch = homeLlSearch;
    }

    /**
     * Abstract; getVm returns whatever the implementation stored, null until set.
     */
    public abstract void setVm(@Nullable ServiceVm viewmodel);

    @Nullable
    public ServiceVm getVm() {
        return vm;
    }

    @NonNull
    public static ServiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ServiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated root is added to root or only sized against
        // it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.service_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ServiceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.service_fragment, null, false, component);
    }

    public static ServiceFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a service_fragment layout so the lookup by that layout id
        // returns this binding type.
        return (ServiceFragmentBinding) ViewDataBinding.bind(component, view, R.layout.service_fragment);
    }
}
