/*
 * Holds the views of one charging-item layout, plus the item view model bound to it, as public
 * final fields. Instances come from inflating that layout or binding an inflated view of it. The
 * non-deprecated factories pass the default binding component to the deprecated overloads, and
 * those overloads do the work through ViewDataBinding. The model is read with getVm and written
 * only through the abstract setVm, so the concrete subclass controls how a new model reaches the
 * views.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm;

public abstract class PieChargingFragmentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chargingIvChargeAnother;

  @NonNull
  public final View chargingLine;

  @NonNull
  public final TextView chargingTvAmmeter;

  @NonNull
  public final TextView chargingTvAmmeterLabel;

  @NonNull
  public final TextView chargingTvPlaceName;

  @NonNull
  public final FrameLayout flCharge;

  @NonNull
  public final LinearLayout llBook;

  @NonNull
  public final TextView pileCost;

  @NonNull
  public final TextView tvOriginalCost;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvYuan;

  @Bindable
  protected PileChargingItemVm vm;

  /**
   * Each view argument is stored unchanged; _localFieldCount tells the base class how many
   * observable fields the subclass will register.
   */
  protected PieChargingFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chargingIvChargeAnother, View chargingLine, TextView chargingTvAmmeter,
      TextView chargingTvAmmeterLabel, TextView chargingTvPlaceName, FrameLayout flCharge,
      LinearLayout llBook, TextView pileCost, TextView tvOriginalCost, TextView tvPrice,
      TextView tvYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargingIvChargeAnother = chargingIvChargeAnother;
    this.chargingLine = chargingLine;
    this.chargingTvAmmeter = chargingTvAmmeter;
    this.chargingTvAmmeterLabel = chargingTvAmmeterLabel;
    this.chargingTvPlaceName = chargingTvPlaceName;
    this.flCharge = flCharge;
    this.llBook = llBook;
    this.pileCost = pileCost;
    this.tvOriginalCost = tvOriginalCost;
    this.tvPrice = tvPrice;
    this.tvYuan = tvYuan;
  }

  /**
   * The concrete subclass stores the model and decides when the views refresh; null is accepted.
   */
  public abstract void setVm(@Nullable PileChargingItemVm vm);

  @Nullable
  public PileChargingItemVm getVm() {
    return vm;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated layout is added to root, as with
   * LayoutInflater.inflate.
   */
  @NonNull
  public static PieChargingFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PieChargingFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of the pie_charging_fragment_item layout, since the layout id is passed
   * along for the lookup.
   */
  public static PieChargingFragmentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PieChargingFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses the pie_charging_fragment_item layout; component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pie_charging_fragment_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PieChargingFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pie_charging_fragment_item, null, false, component);
  }

  /**
   * The cast relies on bind returning this layout's binding type for the given layout id.
   */
  @Deprecated
  public static PieChargingFragmentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PieChargingFragmentItemBinding)ViewDataBinding.bind(component, view, R.layout.pie_charging_fragment_item);
  }
}
