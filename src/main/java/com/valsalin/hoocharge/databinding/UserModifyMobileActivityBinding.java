/*
 * Base binding type for the modify-mobile layout. It exposes the save TextView and the vm that
 * subclasses bind, plus static factories that inflate R.layout.user_modify_mobile_activity or bind
 * a view already inflated from it. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads that take one explicitly. Each factory casts the
 * result, so the layout must map to this binding type.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm;

public abstract class UserModifyMobileActivityBinding extends ViewDataBinding {
    public final TextView tvSave;
    /**
     * Protected so the subclass's setVm can store it. getVm returns whatever was last set, which
     * may be null.
     */
    protected UserModifyMobileVm vm;

    protected UserModifyMobileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSave = tvSave;
    }

    /**
     * Implementations store vm, mark their bindings dirty and schedule a rebind.
     */
    public abstract void setVm(UserModifyMobileVm vm);

    public UserModifyMobileVm getVm() {
        return vm;
    }

    public static UserModifyMobileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach the view.
     */
    public static UserModifyMobileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserModifyMobileActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (UserModifyMobileActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.user_modify_mobile_activity, null, false, bindingComponent);
    }

    @Deprecated
    public static UserModifyMobileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (UserModifyMobileActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.user_modify_mobile_activity, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static UserModifyMobileActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserModifyMobileActivityBinding bind(View view, Object bindingComponent) {
        return (UserModifyMobileActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.user_modify_mobile_activity);
    }
}
