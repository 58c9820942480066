/*
 * Declares the bound views and the view model slot for the modify_pass_word_activity layout, and
 * offers static inflate and bind entry points that return a binding for that layout. A concrete
 * subclass supplies setViewModel and the view wiring.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.ModifyPasswordVm;

public abstract class ModifyPassWordActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText etConfrimPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final EditText etSetPassword;

  @NonNull
  public final ImageView ivClearConfrimPassword;

  @NonNull
  public final ImageView ivClearOldPassword;

  @NonNull
  public final ImageView ivClearSetPassword;

  @NonNull
  public final ImageView ivConfrimPasswordSee;

  @NonNull
  public final ImageView ivOldPasswordSee;

  @NonNull
  public final ImageView ivSetPasswordSee;

  /**
   * Null until assigned; getViewModel only reads it.
   */
  protected ModifyPasswordVm mViewModel;

  /**
   * Stores the nine views it is given in the public fields; _localFieldCount passes through to
   * ViewDataBinding unchanged.
   */
  protected ModifyPassWordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etConfrimPassword, EditText etOldPassword, EditText etSetPassword,
      ImageView ivClearConfrimPassword, ImageView ivClearOldPassword, ImageView ivClearSetPassword,
      ImageView ivConfrimPasswordSee, ImageView ivOldPasswordSee, ImageView ivSetPasswordSee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfrimPassword = etConfrimPassword;
    this.etOldPassword = etOldPassword;
    this.etSetPassword = etSetPassword;
    this.ivClearConfrimPassword = ivClearConfrimPassword;
    this.ivClearOldPassword = ivClearOldPassword;
    this.ivClearSetPassword = ivClearSetPassword;
    this.ivConfrimPasswordSee = ivConfrimPasswordSee;
    this.ivOldPasswordSee = ivOldPasswordSee;
    this.ivSetPasswordSee = ivSetPasswordSee;
  }

  public abstract void setViewModel(@Nullable ModifyPasswordVm viewModel);

  @Nullable
  public ModifyPasswordVm getViewModel() {
    return mViewModel;
  }

  /**
   * Each convenience overload fills in DataBindingUtil's default component and ends in one of the
   * two deprecated overloads.
   */
  @NonNull
  public static ModifyPassWordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModifyPassWordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModifyPassWordActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates modify_pass_word_activity with the given parent and attach choice.
    return ViewDataBinding.inflateInternal(inflater, R.layout.modify_pass_word_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModifyPassWordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated tree is not attached to any view
    // group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.modify_pass_word_activity, null, false, component);
  }

  /**
   * Binds a view that has already been inflated, using the default component.
   */
  @NonNull
  public static ModifyPassWordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModifyPassWordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against modify_pass_word_activity and casts it to this type.
    return (ModifyPassWordActivityBinding)bind(component, view, R.layout.modify_pass_word_activity);
  }
}
