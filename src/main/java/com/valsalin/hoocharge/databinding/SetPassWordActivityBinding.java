/*
 * Declares the binding for the set-password layout. It holds the two password fields, their clear
 * and visibility icons and the title bar as public final views, plus the @Bindable view model.
 * setViewModel is left to the subclass that reacts to changes. The static inflate and bind methods
 * create or attach an instance for R.layout.set_pass_word_activity, and the overloads without a
 * component pass DataBindingUtil's default.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.SetPasswordVm;
import com.valsalin.hoocharge.widget.TitleBar;

public abstract class SetPassWordActivityBinding extends ViewDataBinding {
    @NonNull
    public final EditText etConfrimPassword;
    @NonNull
    public final EditText etSetPassword;
    @NonNull
    public final ImageView ivClearConfrimPassword;
    @NonNull
    public final ImageView ivClearSetPassword;
    @NonNull
    public final ImageView ivConfrimPasswordSee;
    @NonNull
    public final ImageView ivSetPasswordSee;
    @NonNull
    public final TitleBar tbTitle;
    /**
     * Read by getViewModel and written by the subclass's setViewModel. It stays null until a view
     * model is set.
     */
    @Bindable
    protected SetPasswordVm vm;

    /**
     * The subclass finds the views and passes them in. _localFieldCount tells the parent how many
     * observable values the subclass may register for change tracking.
     */
    protected SetPassWordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etConfrimPassword
        , EditText etSetPassword
        , ImageView ivClearConfrimPassword
        , ImageView ivClearSetPassword
        , ImageView ivConfrimPasswordSee
        , ImageView ivSetPasswordSee
        , TitleBar tbTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etConfrimPassword = etConfrimPassword;
        this.etSetPassword = etSetPassword;
        this.ivClearConfrimPassword = ivClearConfrimPassword;
        this.ivClearSetPassword = ivClearSetPassword;
        this.ivConfrimPasswordSee = ivConfrimPasswordSee;
        this.ivSetPasswordSee = ivSetPasswordSee;
        this.tbTitle = tbTitle;
    }

    public abstract void setViewModel(@Nullable SetPasswordVm Vm);

    @Nullable
    public SetPasswordVm getViewModel() {
        return vm;
    }

    @NonNull
    public static SetPassWordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so callers only choose the parent and
        // whether to attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SetPassWordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates set_pass_word_activity and builds its binding, and the result
        // is cast to this type.
        return (SetPassWordActivityBinding)inflateInternal(inflater, R.layout.set_pass_word_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SetPassWordActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SetPassWordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attaching, the inflated root is left for the caller to place.
        return (SetPassWordActivityBinding)inflateInternal(inflater, R.layout.set_pass_word_activity, null, false, bindingComponent);
    }
    public static SetPassWordActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SetPassWordActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // For a view already inflated from set_pass_word_activity. The layout id selects which
        // binding the library builds for that view.
        return (SetPassWordActivityBinding)bind(bindingComponent, view, R.layout.set_pass_word_activity);
    }
}
