/*
 * Declares the binding type for the registration verification-code layout. A subclass must
 * implement setVm, and the static inflate and bind methods build an instance for
 * user_register_code_fragment through the default binding component or a given one. The two public
 * view fields are set once in the constructor, giving callers direct access to the code input and
 * the next button.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class UserRegisterCodeFragmentBinding extends ViewDataBinding {

    /**
     * View model last set through setVm; getVm returns it, and it is null until set.
     */
    protected com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm mVm;

    public final com.valsalin.hoocharge.widget.phonecode.VerificationCodeInput codeInput;

    public final android.widget.TextView tvNext;


    /**
     * localFieldCount goes straight to the superclass as the number of observable slots the
     * subclass will register.
     */
    protected UserRegisterCodeFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , com.valsalin.hoocharge.widget.phonecode.VerificationCodeInput codeInput
        , android.widget.TextView tvNext
    ) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.tvNext = tvNext;
    }

    public abstract void setVm(com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm Vm);

    public com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm getVm() {
        return mVm;
    }


    /**
     * Each short overload fills in DataBindingUtil's default component and delegates to the
     * matching overload that takes a component.
     */
    public static UserRegisterCodeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static UserRegisterCodeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static UserRegisterCodeFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    public static UserRegisterCodeFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates user_register_code_fragment and returns its binding, cast to
        // this type.
        return (UserRegisterCodeFragmentBinding)inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_register_code_fragment, root, attachToRoot, component);
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    public static UserRegisterCodeFragmentBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attach, so the caller places the returned root view itself.
        return (UserRegisterCodeFragmentBinding)inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_register_code_fragment, null, false, component);
    }


    /**
    * @deprecated use {@link #bind(View)}
    */
    @Deprecated
    public static UserRegisterCodeFragmentBinding bind(View view, Object component) {
        return (UserRegisterCodeFragmentBinding)bind(component, view, com.valsalin.hoocharge.R.layout.user_register_code_fragment);
    }
}
