/*
 * Typed view holder for the welcome_activity layout: it exposes the background view and ivAd,
 * holds the WelcomeVm, and offers static bind and inflate entry points that all resolve to that
 * layout id. setViewModel is left to the subclass, which schedules the view updates.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.WelcomeVm;

public abstract class WelcomeActivityBinding extends ViewDataBinding {

    public final View backGround;
    public final ImageView ivAd;
    /**
     * Written by setViewModel; getViewModel returns null before that.
     */
    protected WelcomeVm viewModel;

    protected WelcomeActivityBinding(Object bindingComponent, View root, int localFieldCount, View backGround, ImageView ivAd) {
        super(bindingComponent, root, localFieldCount);
        this.backGround = backGround;
        this.ivAd = ivAd;
    }

    /**
     * Uses the default DataBindingComponent; the overloads with an explicit component are
     * deprecated.
     */
    public static WelcomeActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WelcomeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelcomeActivityBinding bind(View view, Object bindingComponent) {
        return (WelcomeActivityBinding) bind(bindingComponent, view, R.layout.welcome_activity);
    }

    @Deprecated
    public static WelcomeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (WelcomeActivityBinding) inflateInternal(inflater, R.layout.welcome_activity, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static WelcomeActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelcomeActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (WelcomeActivityBinding) inflateInternal(inflater, R.layout.welcome_activity, null, false, bindingComponent);
    }

    public WelcomeVm getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(WelcomeVm vm);

}
