/*
 * Abstract binding for the one-key login fragment layout. It keeps the phone edit text and the
 * next button from that layout, plus the bound UserOneKeyLoginVm. Its static inflate and bind
 * factories create the layout-specific subclass through the data binding runtime, and that
 * subclass supplies setVm.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;

public abstract  class UserOneKeyLoginFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.TextView tvNext;
    protected com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm vm;

    /**
     * _localFieldCount is handed to ViewDataBinding and sets how many observables the subclass can
     * register.
     */
    protected UserOneKeyLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etPhone
        , android.widget.TextView tvNext
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.tvNext = tvNext;
    }
    public abstract void setVm(@Nullable com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm vm);
    @Nullable
    public com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm getVm() {
        return vm;
    }
    /**
     * Both non-deprecated factories use the default binding component; the overload without a root
     * inflates with no parent and does not attach.
     */
    @NonNull
    public static UserOneKeyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserOneKeyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UserOneKeyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout resolves to a binding of another type.
        return (UserOneKeyLoginFragmentBinding)inflateInternal(inflater, R.layout.user_one_key_login_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static UserOneKeyLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (UserOneKeyLoginFragmentBinding)inflateInternal(inflater, R.layout.user_one_key_login_fragment, null, false, component);
    }

    /**
     * bind wraps a view already inflated from this layout instead of inflating a new one.
     */
    @NonNull
    public static UserOneKeyLoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserOneKeyLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (UserOneKeyLoginFragmentBinding)bind(component, view, R.layout.user_one_key_login_fragment);
    }


}
