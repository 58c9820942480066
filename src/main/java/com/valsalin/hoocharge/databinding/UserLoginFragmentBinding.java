/*
 * Declares the views of the user_login_fragment layout that callers reach directly, along with a
 * UserLoginVm slot, and static factories that inflate or bind that layout. It has the same shape
 * as UserCenterFragmentBinding: a positional constructor, an abstract setVm, and overloads that
 * default to DataBindingUtil.getDefaultComponent().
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
import com.valsalin.hoocharge.viewmodel.user.UserLoginVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public abstract class UserLoginFragmentBinding extends ViewDataBinding {
    public final ImageView ivWxLogin;
    public final TextView tvForgetPwd;
    public final TextView tvLogin;
    public final ClearDrawableEditView userEtAccount;
    public final ClearDrawableEditView userEtPwd;
    public final ImageView userIvEye;
    public final ImageView userIvLogo;
    public final View userSpace1;
    public final View userSpace2;
    /**
     * Protected so the subclass can store it in setVm; getVm returns it and yields null until a vm
     * is stored.
     */
    protected UserLoginVm vm;

    /**
     * Views are assigned by parameter position; userSpace1 and userSpace2 are kept as plain View
     * fields.
     */
    protected UserLoginFragmentBinding(Object _bindingComponent, View root, int localFieldCount
        , ImageView ivWxLogin
        , TextView tvForgetPwd
        , TextView tvLogin
        , ClearDrawableEditView userEtAccount
        , ClearDrawableEditView userEtPwd
        , ImageView userIvEye
        , ImageView userIvLogo
        , View userSpace1
        , View userSpace2
    ) {
        super(_bindingComponent, root, localFieldCount);
        this.ivWxLogin = ivWxLogin;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLogin = tvLogin;
        this.userEtAccount = userEtAccount;
        this.userEtPwd = userEtPwd;
        this.userIvEye = userIvEye;
        this.userIvLogo = userIvLogo;
        this.userSpace1 = userSpace1;
        this.userSpace2 = userSpace2;
    }

    /**
     * Left to the subclass, which decides how the vm's values reach these views.
     */
    public abstract void setVm(UserLoginVm vm);

    public UserLoginVm getVm() {
        return vm;
    }

    /**
     * Inflates user_login_fragment under root with the default component; when attachToRoot is
     * false, root only supplies layout parameters.
     */
    public static UserLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (UserLoginFragmentBinding) inflateInternal(inflater, R.layout.user_login_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller places the root view itself.
     */
    public static UserLoginFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserLoginFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (UserLoginFragmentBinding)inflateInternal(inflater, R.layout.user_login_fragment, null, false, bindingComponent);
    }

    /**
     * Binds a view tree of user_login_fragment that is already inflated, instead of inflating a
     * new one.
     */
    public static UserLoginFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserLoginFragmentBinding bind(View view, Object bindingComponent) {
        return (UserLoginFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.user_login_fragment);
    }
}
