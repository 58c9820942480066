/*
 * Defines the typed view binding for the login layout: phone and password edit texts, four image
 * views, an agreement row with its text, a next button and a bindable view-model slot. The static
 * inflate and bind helpers all pass layout user_normal_login_activity to the base class's
 * inflateInternal or bind. Helpers called without a component use DataBindingUtil's default one.
 * setViewModel is abstract, so the binding logic for the view model lives in a concrete subclass.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm;

public abstract class UserNormalLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearPassword;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvNext;

  /**
   * getViewModel returns null until a subclass's setViewModel stores a model here.
   */
  @Bindable
  protected UserNormalLoginVm viewModel;

  /**
   * Views are stored in the same order they are passed, so each argument must be the view that
   * belongs to its parameter.
   */
  protected UserNormalLoginActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etPassword, EditText etPhone, ImageView ivBack,
      ImageView ivClearPassword, ImageView ivClearPhone, ImageView ivWechat,
      LinearLayout llAgreement, TextView tvAgreement, TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivClearPassword = ivClearPassword;
    this.ivClearPhone = ivClearPhone;
    this.ivWechat = ivWechat;
    this.llAgreement = llAgreement;
    this.tvAgreement = tvAgreement;
    this.tvNext = tvNext;
  }

  public abstract void setViewModel(@Nullable UserNormalLoginVm viewModel);

  @Nullable
  public UserNormalLoginVm getViewModel() {
    return viewModel;
  }

  @NonNull
  public static UserNormalLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes a null parent and attachToParent false,
    // so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserNormalLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserNormalLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.user_normal_login_activity, root, attachToParent, component);
  }

  @Nullable
  @Deprecated
  public static UserNormalLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.user_normal_login_activity, null, false, component);
  }

  @NonNull
  public static UserNormalLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static UserNormalLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's bind returns a general ViewDataBinding, so the result is narrowed to this
    // type here.
    return (UserNormalLoginActivityBinding) bind(component, view, R.layout.user_normal_login_activity);
  }
}
