/*
 * Declares the binding type for the modify_phone_activity layout. It exposes the phone EditText
 * and its clear ImageView as fields and holds the ModifyPhoneVm that a subclass binds through
 * setViewModel. The inflate and bind overloads without a component supply DataBindingUtil's
 * default component and delegate to the overloads that take one. Those inflate or bind
 * R.layout.modify_phone_activity through the ViewDataBinding base.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.ModifyPhoneVm;

public abstract class ModifyPhoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClearPhone;

  @Bindable
  protected ModifyPhoneVm mViewModel;

  /**
   * _localFieldCount tells the base how many observables the concrete binding may watch; the view
   * arguments are the views that subclass found in the layout.
   */
  protected ModifyPhoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, ImageView ivClearPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.ivClearPhone = ivClearPhone;
  }

  /**
   * The subclass stores the view model, marks the binding dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ModifyPhoneVm viewModel);

  @Nullable
  public ModifyPhoneVm getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ModifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout's root is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModifyPhoneActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @UiThread
  @NonNull
  @Deprecated
  public static ModifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.modify_phone_activity, root, attachToRoot, component);
  }

  @CheckResult
  @UiThread
  @NonNull
  @Deprecated
  public static ModifyPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached
    // anywhere.
    return inflateInternal(inflater, R.layout.modify_phone_activity, null, false, component);
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static ModifyPhoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ModifyPhoneActivityBinding)bind(component, view, R.layout.modify_phone_activity);
  }
}
