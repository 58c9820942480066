/*
 * Declares a binding for the charging_pile_cost layout that carries two values, a Float cost and a
 * Boolean costType, and exposes no view fields to callers. The setters are abstract, so a subclass
 * decides how each change reaches the views; the getters only return the protected fields. The
 * static inflate and bind helpers all resolve to R.layout.charging_pile_cost, and the overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;

public abstract class ChargingPileCostBinding extends ViewDataBinding {
  /**
   * Both fields start null, so the getters return null until a subclass setter assigns them.
   */
  protected Float cost;

  protected Boolean costType;

  protected ChargingPileCostBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCost(Float cost);

  public Float getCost() {
    return cost;
  }

  public abstract void setCostType(Boolean costType);

  public Boolean getCostType() {
    return costType;
  }

  public static ChargingPileCostBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingPileCostBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.charging_pile_cost, root, attachToRoot, component);
  }

  public static ChargingPileCostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingPileCostBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and attachToRoot false, so the root of the returned binding is
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.charging_pile_cost, null, false, component);
  }

  public static ChargingPileCostBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingPileCostBinding bind(View view, Object component) {
    return (ChargingPileCostBinding) ViewDataBinding.bind(component, view, R.layout.charging_pile_cost);
  }
}
