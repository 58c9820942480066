/*
 * Abstract binding for the car_info_fragment layout that exposes three of its views as fields and
 * holds a CarInfoVm for the layout's expressions. The short static inflate and bind overloads
 * forward to component-taking variants with DataBindingUtil's default component. A subclass
 * supplies setViewModel and passes the three views to the constructor.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.car.CarInfoVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public abstract class CarInfoFragmentBinding extends androidx.databinding.ViewDataBinding {
  protected CarInfoVm mViewModel;

  /**
   * The three view references are final and come from the subclass constructor, so fragment code
   * can use them directly without looking them up.
   */
  public final ClearDrawableEditView carEtPlate;

  public final RecyclerView carRvProvince;

  public final TextView tvChooseCar;

  protected CarInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearDrawableEditView carEtPlate, RecyclerView carRvProvince, TextView tvChooseCar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carEtPlate = carEtPlate;
    this.carRvProvince = carRvProvince;
    this.tvChooseCar = tvChooseCar;
  }

  public static CarInfoFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CarInfoFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CarInfoFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarInfoFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return (CarInfoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.car_info_fragment, null, false, component);
  }

  @Deprecated
  public static CarInfoFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // A non-null root supplies layout params for the inflated root; with attachToRoot true the
    // root is also added to it.
    return (CarInfoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.car_info_fragment, root, attachToRoot, component);
  }

  @Deprecated
  public static CarInfoFragmentBinding bind(View view, Object component) {
    return (CarInfoFragmentBinding) ViewDataBinding.bind(component, view, R.layout.car_info_fragment);
  }

  /**
   * Returns null until setViewModel has been called.
   */
  public CarInfoVm getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(CarInfoVm viewModel);
}
