/*
 * Declares the binding for the user_reg_fragment layout: it exposes the next-step TextView, holds
 * an AbstractRegForgetPwdVm, and offers static inflate and bind entry points. The shorter
 * overloads pass the default binding component to the deprecated versions, which inflate or bind
 * user_reg_fragment through ViewDataBinding. setVm is left to a subclass, and getVm only returns
 * mVm.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm;

public abstract class UserRegFragmentBinding extends ViewDataBinding {

    public final TextView userTvNextStep;

    /**
     * The local field count goes straight to ViewDataBinding, which sizes its observable listener
     * slots from it.
     */
    protected UserRegFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView userTvNextStep) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userTvNextStep = userTvNextStep;
    }
    @NonNull
    public static UserRegFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserRegFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static UserRegFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static UserRegFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. The one-argument inflate
        // passes null and false, so the view is returned unattached.
        return ViewDataBinding.<UserRegFragmentBinding>inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_reg_fragment, root, attachToRoot, component);
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static UserRegFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<UserRegFragmentBinding>inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_reg_fragment, null, false, component);
    }
    /**
     * @deprecated use {@link #bind(View)}
     */
    @Nullable
    @Deprecated
    public static UserRegFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which binding to create for view; the result is cast to this
        // type.
        return (UserRegFragmentBinding)bind(component, view, com.valsalin.hoocharge.R.layout.user_reg_fragment);
    }
    public abstract void setVm(@Nullable AbstractRegForgetPwdVm Vm);
    @Nullable
    public AbstractRegForgetPwdVm getVm() {
        return mVm;
    }

    /**
     * Returned by getVm. This class never assigns it, so it stays null until a subclass does.
     */
    protected AbstractRegForgetPwdVm mVm;
}
