/*
 * Declares the binding for the move_car_un_handle_activity layout, exposing the tvAppealDeny view
 * and a MoveCarUnHandleVm variable whose setter subclasses supply. Every inflate and bind method
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout, and the
 * shorter overloads pass DataBindingUtil's default component.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm;

public abstract class MoveCarUnHandleActivityBinding extends ViewDataBinding {

    public final TextView tvAppealDeny;

    public MoveCarUnHandleVm getVm() {
        // Returns the protected vm field, which only subclasses can assign.
        return vm;
    }

    public abstract void setVm(MoveCarUnHandleVm vm);

    protected MoveCarUnHandleActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             TextView tvAppealDeny) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAppealDeny = tvAppealDeny;
    }

    protected MoveCarUnHandleVm vm;

    public static MoveCarUnHandleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MoveCarUnHandleActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MoveCarUnHandleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The cast assumes the inflated layout produces this binding type.
        return (MoveCarUnHandleActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.move_car_un_handle_activity, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    public static MoveCarUnHandleActivityBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (MoveCarUnHandleActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.move_car_un_handle_activity, null, false, _bindingComponent);
    }

    public static MoveCarUnHandleActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MoveCarUnHandleActivityBinding bind(View view, Object _bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (MoveCarUnHandleActivityBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.move_car_un_handle_activity);
    }
}
