/*
 * Abstract binding for the account_setting_activity layout that holds an AccountSettingVm for the
 * layout's expressions. Each short static inflate or bind overload forwards to a component-taking
 * variant, passing DataBindingUtil's default component. The concrete subclass implements
 * setViewModel.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.AccountSettingVm;

public abstract class AccountSettingActivityBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Assigned only by the subclass's setViewModel; it is null until then.
   */
  protected AccountSettingVm mViewModel;

  protected AccountSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AccountSettingActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AccountSettingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AccountSettingActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSettingActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return (AccountSettingActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.account_setting_activity, null, false, component);
  }

  @Deprecated
  public static AccountSettingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AccountSettingActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.account_setting_activity, root, attachToRoot, component);
  }

  @Deprecated
  public static AccountSettingActivityBinding bind(View view,
      Object component) {
    // Casts the binding that the data binding registry returns for this layout id on an already
    // inflated view.
    return (AccountSettingActivityBinding) ViewDataBinding.bind(component, view, R.layout.account_setting_activity);
  }

  public AccountSettingVm getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(AccountSettingVm viewModel);
}
