/*
 * Declares the binding for the bind-mobile fragment layout. It holds the tvBind text view and a
 * @Bindable UserBindMobileVm that a subclass stores through setVm. The static inflate overloads
 * build an instance from R.layout.user_bind_mobile_fragment, optionally under a parent, and bind
 * attaches to a view already inflated from that layout. The overloads without a component use
 * DataBindingUtil's default.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm;

public abstract class UserBindMobileFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBind;
    /**
     * Returned by getVm. It stays null until setVm stores one.
     */
    @Bindable
    protected UserBindMobileVm vm;

    protected UserBindMobileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBind
    ) {
        // _localFieldCount tells the parent how many observable values the subclass may track.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBind = tvBind;
    }

    public abstract void setVm(@Nullable UserBindMobileVm Vm);

    @Nullable
    public UserBindMobileVm getVm() {
        return vm;
    }

    @NonNull
    public static UserBindMobileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so callers only choose the parent and
        // whether to attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserBindMobileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (UserBindMobileFragmentBinding)inflateInternal(inflater, R.layout.user_bind_mobile_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserBindMobileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserBindMobileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return (UserBindMobileFragmentBinding)inflateInternal(inflater, R.layout.user_bind_mobile_fragment, null, false, bindingComponent);
    }
    public static UserBindMobileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserBindMobileFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects which binding the library creates for the view, and the cast
        // expects it to be this type.
        return (UserBindMobileFragmentBinding)bind(bindingComponent, view, R.layout.user_bind_mobile_fragment);
    }
}
