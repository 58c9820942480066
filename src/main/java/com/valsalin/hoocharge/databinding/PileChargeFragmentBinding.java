/*
 * Exposes the views of the pile-charge screen layout as public final fields and holds the
 * PileChargeVm bound to that layout. Those views include ad widgets, a scan touch area, rolling
 * counters for ammeter, count and duration, weather and date labels, and an animation view.
 * Callers create it with inflate or bind; the short overloads supply the default binding component
 * to the deprecated overloads, which inflate or bind the pile_charge_fragment layout through
 * ViewDataBinding. The view model is stored here, but only the abstract setViewModel writes it.
 * The concrete subclass therefore owns dirty tracking and the refresh of views.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileChargeVm;
import com.valsalin.hoocharge.widget.RangeTouchView;
import com.valsalin.hoocharge.widget.RollTextView;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.ad.AdTextLink;

public abstract class PileChargeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AdIcon adIcon;

  @NonNull
  public final AdTextLink adTextLink;

  @NonNull
  public final View chargingDot;

  @NonNull
  public final ImageView chargingIvBg1;

  @NonNull
  public final ImageView chargingIvBg2;

  @NonNull
  public final TextView chargingIvDownLock;

  @NonNull
  public final ImageView chargingIvScan1;

  @NonNull
  public final ImageView chargingIvStart;

  @NonNull
  public final ImageView chargingIvWeather;

  @NonNull
  public final RollTextView chargingRtvAmmeter;

  @NonNull
  public final RollTextView chargingRtvCount;

  @NonNull
  public final RollTextView chargingRtvDuration;

  @NonNull
  public final RangeTouchView chargingRtvScan;

  @NonNull
  public final TextView chargingTvCity;

  @NonNull
  public final TextView chargingTvDate;

  @NonNull
  public final TextView chargingTvDesc;

  @NonNull
  public final TextView chargingTvSuggestion;

  @NonNull
  public final TextView chargingTvTemp;

  @NonNull
  public final TextView chargingTvWeek;

  @NonNull
  public final LinearLayout homeLlFragContainer;

  @NonNull
  public final ImageView ivRedPackage;

  @NonNull
  public final LottieAnimationView lottieView;

  @Bindable
  protected PileChargeVm viewModel;

  /**
   * Views are assigned in the same order they arrive. A subclass must pass them in exactly this
   * parameter order, or fields would hold the wrong views and fail on cast or use.
   * _localFieldCount is the number of observables the subclass tracks.
   */
  protected PileChargeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdIcon adIcon, AdTextLink adTextLink, View chargingDot, ImageView chargingIvBg1,
      ImageView chargingIvBg2, TextView chargingIvDownLock, ImageView chargingIvScan1,
      ImageView chargingIvStart, ImageView chargingIvWeather, RollTextView chargingRtvAmmeter,
      RollTextView chargingRtvCount, RollTextView chargingRtvDuration,
      RangeTouchView chargingRtvScan, TextView chargingTvCity, TextView chargingTvDate,
      TextView chargingTvDesc, TextView chargingTvSuggestion, TextView chargingTvTemp,
      TextView chargingTvWeek, LinearLayout homeLlFragContainer, ImageView ivRedPackage,
      LottieAnimationView lottieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adIcon = adIcon;
    this.adTextLink = adTextLink;
    this.chargingDot = chargingDot;
    this.chargingIvBg1 = chargingIvBg1;
    this.chargingIvBg2 = chargingIvBg2;
    this.chargingIvDownLock = chargingIvDownLock;
    this.chargingIvScan1 = chargingIvScan1;
    this.chargingIvStart = chargingIvStart;
    this.chargingIvWeather = chargingIvWeather;
    this.chargingRtvAmmeter = chargingRtvAmmeter;
    this.chargingRtvCount = chargingRtvCount;
    this.chargingRtvDuration = chargingRtvDuration;
    this.chargingRtvScan = chargingRtvScan;
    this.chargingTvCity = chargingTvCity;
    this.chargingTvDate = chargingTvDate;
    this.chargingTvDesc = chargingTvDesc;
    this.chargingTvSuggestion = chargingTvSuggestion;
    this.chargingTvTemp = chargingTvTemp;
    this.chargingTvWeek = chargingTvWeek;
    this.homeLlFragContainer = homeLlFragContainer;
    this.ivRedPackage = ivRedPackage;
    this.lottieView = lottieView;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind; null clears click
   * handlers in the concrete binding.
   */
  public abstract void setViewModel(@Nullable PileChargeVm viewModel);

  @Nullable
  public PileChargeVm getViewModel() {
    return viewModel;
  }

  /**
   * With a non-null root and attachToRoot true, the inflated tree is added to root; otherwise root
   * only supplies layout parameters.
   */
  @NonNull
  public static PileChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static PileChargeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of an inflated pile_charge_fragment layout.
   */
  public static PileChargeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PileChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so every instance these factories create is bound to
    // pile_charge_fragment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pile_charge_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PileChargeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pile_charge_fragment, null, false, component);
  }

  @Deprecated
  public static PileChargeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on bind returning the binding class registered for this layout id.
    return (PileChargeFragmentBinding)ViewDataBinding.bind(component, view, R.layout.pile_charge_fragment);
  }
}
