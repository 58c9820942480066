/*
 * Declares the binding type for the reset-password layout. A subclass implements setVm to attach a
 * UserResetPwdVm, and the static inflate and bind methods build an instance for
 * user_reset_pwd_activity through DataBindingUtil's default component or a given one. The five
 * public view fields, two password edit fields, two eye icons and the save button, are set once in
 * the constructor, so callers reach them without lookups.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class UserResetPwdActivityBinding extends ViewDataBinding {

    /**
     * View model last passed to setVm and read back by getVm; it is null until set.
     */
    protected com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm mVm;

    public final com.valsalin.hoocharge.widget.ClearDrawableEditView userEtPwd;

    public final com.valsalin.hoocharge.widget.ClearDrawableEditView userEtRepeat;

    public final android.widget.ImageView userIvEyePwd;

    public final android.widget.ImageView userIvEyeRepeat;

    public final android.widget.TextView userTvSave;


    /**
     * _localFieldCount goes to the superclass as the number of observable slots the subclass will
     * register. The views arrive already resolved from the inflated layout.
     */
    protected UserResetPwdActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valsalin.hoocharge.widget.ClearDrawableEditView userEtPwd
        , com.valsalin.hoocharge.widget.ClearDrawableEditView userEtRepeat
        , android.widget.ImageView userIvEyePwd
        , android.widget.ImageView userIvEyeRepeat
        , android.widget.TextView userTvSave
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userEtPwd = userEtPwd;
        this.userEtRepeat = userEtRepeat;
        this.userIvEyePwd = userIvEyePwd;
        this.userIvEyeRepeat = userIvEyeRepeat;
        this.userTvSave = userTvSave;
    }

    public abstract void setVm(com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm Vm);

    public com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm getVm() {
        return mVm;
    }


    /**
     * The short overloads use the default component and delegate to the component-taking overloads
     * below.
     */
    public static UserResetPwdActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static UserResetPwdActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static UserResetPwdActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static UserResetPwdActivityBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated view is added to root; the result is cast to this
        // type.
        return (UserResetPwdActivityBinding)inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_reset_pwd_activity, root, attachToRoot, component);
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    public static UserResetPwdActivityBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attach, so the caller places the returned root view itself.
        return (UserResetPwdActivityBinding)inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_reset_pwd_activity, null, false, component);
    }


    /**
    * @deprecated use {@link #bind(View)}
    */
    @Deprecated
    public static UserResetPwdActivityBinding bind(View view, Object component) {
        // Wraps an already-inflated view of this layout in its binding, cast to this type.
        return (UserResetPwdActivityBinding)bind(component, view, com.valsalin.hoocharge.R.layout.user_reset_pwd_activity);
    }
}
