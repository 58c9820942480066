/*
 * Holds typed references to the views of the charging_fragment layout, plus a ChargingVm slot, and
 * offers static factories that either inflate that layout or wrap a view tree that already exists.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.charging_fragment, so that layout id is the one link between this class and its XML.
 * Callers get an instance from inflate or bind, then pass the view model through setViewModel,
 * which is abstract here. getViewModel only reads the protected viewModel field, so it returns
 * null until something assigns that field.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.ChargingVm;
import com.valsalin.hoocharge.widget.CustomerTextView;
import com.valsalin.hoocharge.widget.banner.Banner;

public abstract class ChargingFragmentBinding extends ViewDataBinding {
  public final Banner banner;

  public final ImageView ivAdImageFour;

  public final ImageView ivAdImageOne;

  public final ImageView ivAdImageThree;

  public final ImageView ivAdImageTwo;

  public final LinearLayout llContentView;

  public final LottieAnimationView lottieView;

  public final LottieAnimationView lottieViewCharging;

  public final RelativeLayout rlLight;

  public final RelativeLayout rlMain;

  public final RelativeLayout rlStatusRow;

  public final ScrollView scrollView;

  public final TextView tvBalance;

  public final TextView tvBalanceLabel;

  public final TextView tvCharge;

  public final TextView tvCurrentPrice;

  public final TextView tvDu;

  public final CustomerTextView tvEnergy;

  public final TextView tvFee;

  public final TextView tvHolder;

  public final TextView tvHolder1;

  public final CustomerTextView tvHour;

  public final TextView tvHourLabel;

  public final CustomerTextView tvMinute;

  public final TextView tvMinuteLabel;

  public final TextView tvOriginal;

  public final TextView tvRealPay;

  public final TextView tvSave;

  public final TextView tvSave2;

  public final CustomerTextView tvSecond;

  public final TextView tvSheng;

  public final TextView tvStatus;

  public final TextView tvYang;

  public final TextView tvYang2;

  /**
   * Stays null after construction, because nothing in this class assigns it, so getViewModel
   * returns null until a subclass stores a value here.
   */
  protected ChargingVm viewModel;

  /**
   * Takes every view already resolved by the caller and only stores it in the field of the same
   * name. The three leading arguments go unchanged to ViewDataBinding, where _localFieldCount
   * sizes its tracking of observable fields.
   */
  protected ChargingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView ivAdImageFour, ImageView ivAdImageOne, ImageView ivAdImageThree,
      ImageView ivAdImageTwo, LinearLayout llContentView, LottieAnimationView lottieView,
      LottieAnimationView lottieViewCharging, RelativeLayout rlLight, RelativeLayout rlMain,
      RelativeLayout rlStatusRow, ScrollView scrollView, TextView tvBalance, TextView tvBalanceLabel,
      TextView tvCharge, TextView tvCurrentPrice, TextView tvDu, CustomerTextView tvEnergy,
      TextView tvFee, TextView tvHolder, TextView tvHolder1, CustomerTextView tvHour,
      TextView tvHourLabel, CustomerTextView tvMinute, TextView tvMinuteLabel, TextView tvOriginal,
      TextView tvRealPay, TextView tvSave, TextView tvSave2, CustomerTextView tvSecond,
      TextView tvSheng, TextView tvStatus, TextView tvYang, TextView tvYang2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.ivAdImageFour = ivAdImageFour;
    this.ivAdImageOne = ivAdImageOne;
    this.ivAdImageThree = ivAdImageThree;
    this.ivAdImageTwo = ivAdImageTwo;
    this.llContentView = llContentView;
    this.lottieView = lottieView;
    this.lottieViewCharging = lottieViewCharging;
    this.rlLight = rlLight;
    this.rlMain = rlMain;
    this.rlStatusRow = rlStatusRow;
    this.scrollView = scrollView;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvCharge = tvCharge;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDu = tvDu;
    this.tvEnergy = tvEnergy;
    this.tvFee = tvFee;
    this.tvHolder = tvHolder;
    this.tvHolder1 = tvHolder1;
    this.tvHour = tvHour;
    this.tvHourLabel = tvHourLabel;
    this.tvMinute = tvMinute;
    this.tvMinuteLabel = tvMinuteLabel;
    this.tvOriginal = tvOriginal;
    this.tvRealPay = tvRealPay;
    this.tvSave = tvSave;
    this.tvSave2 = tvSave2;
    this.tvSecond = tvSecond;
    this.tvSheng = tvSheng;
    this.tvStatus = tvStatus;
    this.tvYang = tvYang;
    this.tvYang2 = tvYang2;
  }

  /**
   * Abstract, so the concrete binding decides how the view model is kept and when the views
   * refresh.
   */
  public abstract void setViewModel(ChargingVm viewModel);

  public ChargingVm getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
   * layout parameters, and the caller must add the returned root view itself.
   */
  public static ChargingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.charging_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters
   * until it is added somewhere.
   */
  public static ChargingFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.charging_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from charging_fragment instead of inflating a new
   * one.
   */
  public static ChargingFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingFragmentBinding bind(View view, Object component) {
    // The cast relies on the layout id: the library returns the binding registered for
    // charging_fragment, which must be this class or a subclass.
    return (ChargingFragmentBinding) ViewDataBinding.bind(component, view, R.layout.charging_fragment);
  }
}
