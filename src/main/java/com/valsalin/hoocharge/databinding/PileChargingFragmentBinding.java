/*
 * Exposes the views of the charging screen layout, which has a header, a container, a "charge
 * another" label and a ViewPager, as public final fields. It also holds the PileChargingVm bound
 * to that layout. Instances come from inflate or bind; the short overloads pass the default
 * binding component to deprecated overloads that inflate or bind the pile_charging_fragment layout
 * through ViewDataBinding. Only the abstract setVm writes the model, so the concrete subclass
 * handles marking it dirty and refreshing views.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingVm;

public abstract class PileChargingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View chargingHeader;

  @NonNull
  public final LinearLayout chargingLlContainer;

  @NonNull
  public final TextView chargingTvChargeAnother;

  @NonNull
  public final ViewPager chargingVpCharge;

  @Bindable
  protected PileChargingVm vm;

  /**
   * Stores the four views in parameter order; _localFieldCount is the number of observables the
   * subclass tracks.
   */
  protected PileChargingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chargingHeader, LinearLayout chargingLlContainer, TextView chargingTvChargeAnother,
      ViewPager chargingVpCharge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargingHeader = chargingHeader;
    this.chargingLlContainer = chargingLlContainer;
    this.chargingTvChargeAnother = chargingTvChargeAnother;
    this.chargingVpCharge = chargingVpCharge;
  }

  public abstract void setVm(@Nullable PileChargingVm vm);

  @Nullable
  public PileChargingVm getVm() {
    return vm;
  }

  @NonNull
  public static PileChargingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PileChargingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of an inflated pile_charging_fragment layout.
   */
  public static PileChargingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PileChargingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pile_charging_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PileChargingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pile_charging_fragment, null, false, component);
  }

  @Deprecated
  public static PileChargingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding class registered for this layout id.
    return (PileChargingFragmentBinding)ViewDataBinding.bind(component, view, R.layout.pile_charging_fragment);
  }
}
