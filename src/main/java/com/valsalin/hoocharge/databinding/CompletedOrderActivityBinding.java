/*
 * Exposes the views of the completed_order_activity layout as public final fields, together with a
 * CompletedOrderVM slot, and supplies inflate and bind helpers tied to
 * R.layout.completed_order_activity. The constructor only stores the seven views it is handed: one
 * Banner and six TextViews. setViewModel is abstract, and getViewModel returns the protected
 * field, which stays null until a subclass assigns it. The overloads without a component argument
 * delegate to the deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM;
import com.valsalin.hoocharge.widget.banner.Banner;

public abstract class CompletedOrderActivityBinding extends ViewDataBinding {
  public final Banner banner;

  public final TextView tvBalance;

  public final TextView tvChargeAgain;

  public final TextView tvCustomer;

  public final TextView tvEnery;

  public final TextView tvGotoHome;

  public final TextView tvRecharge;

  protected CompletedOrderVM viewModel;

  /**
   * The first three arguments go straight to ViewDataBinding, and each view is assigned to the
   * field of the same name.
   */
  protected CompletedOrderActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Banner banner, TextView tvBalance, TextView tvChargeAgain,
      TextView tvCustomer, TextView tvEnery, TextView tvGotoHome, TextView tvRecharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.tvBalance = tvBalance;
    this.tvChargeAgain = tvChargeAgain;
    this.tvCustomer = tvCustomer;
    this.tvEnery = tvEnery;
    this.tvGotoHome = tvGotoHome;
    this.tvRecharge = tvRecharge;
  }

  public abstract void setViewModel(CompletedOrderVM viewModel);

  public CompletedOrderVM getViewModel() {
    return viewModel;
  }

  public static CompletedOrderActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompletedOrderActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.completed_order_activity, root, attachToRoot, component);
  }

  public static CompletedOrderActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompletedOrderActivityBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the caller receives a detached root and must add
    // it, for example as an activity's content view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.completed_order_activity, null, false, component);
  }

  public static CompletedOrderActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompletedOrderActivityBinding bind(View view, Object component) {
    // The cast depends on the library returning the binding registered for
    // completed_order_activity.
    return (CompletedOrderActivityBinding) ViewDataBinding.bind(component, view, R.layout.completed_order_activity);
  }
}
