/*
 * Typed view holder for the verify_code_activity layout: it exposes the TitleBar and CodeView,
 * holds the VerifyCodeVm, and offers static bind and inflate entry points that all resolve to that
 * layout id. setViewModel is left to the subclass, which turns the model into view updates.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.VerifyCodeVm;
import com.valsalin.hoocharge.widget.CodeView;
import com.valsalin.hoocharge.widget.TitleBar;

public abstract class VerifyCodeActivityBinding extends ViewDataBinding {

    public final TitleBar tbTitle;
    public final CodeView vcvCode;
    /**
     * Written by setViewModel; getViewModel returns null before that.
     */
    protected VerifyCodeVm viewModel;

    protected VerifyCodeActivityBinding(Object bindingComponent, View root, int localFieldCount, TitleBar tbTitle, CodeView vcvCode) {
        super(bindingComponent, root, localFieldCount);
        this.tbTitle = tbTitle;
        this.vcvCode = vcvCode;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil; the overloads taking an explicit
     * component are deprecated.
     */
    public static VerifyCodeActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VerifyCodeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VerifyCodeActivityBinding bind(View view, Object bindingComponent) {
        return (VerifyCodeActivityBinding) bind(bindingComponent, view, R.layout.verify_code_activity);
    }

    @Deprecated
    public static VerifyCodeActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (VerifyCodeActivityBinding) inflateInternal(inflater, R.layout.verify_code_activity, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout parameters are applied.
     */
    public static VerifyCodeActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VerifyCodeActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (VerifyCodeActivityBinding) inflateInternal(inflater, R.layout.verify_code_activity, null, false, bindingComponent);
    }

    public VerifyCodeVm getViewModel() {
        return viewModel;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(VerifyCodeVm vm);

}
