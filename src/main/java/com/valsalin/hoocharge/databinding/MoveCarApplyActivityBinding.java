/*
 * Declares the binding for the move_car_apply_activity layout. It exposes seven views as public
 * final fields and one MoveCarApplyVm variable. The protected constructor takes the views already
 * found by a subclass and stores them in order. The inflate and bind helpers pass this layout's id
 * to ViewDataBinding and cast the result. The overloads without a component use DataBindingUtil's
 * default one. The subclass implements setVm and keeps the view model in mVm.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarApplyVm;

public abstract class MoveCarApplyActivityBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor and can be read by callers directly, with no
   * lookup by id.
   */
  public final ImageView ivCarport;

  public final ImageView ivPlace;

  public final ImageView ivPlate;

  public final TextView tvCarport;

  public final TextView tvContact;

  public final TextView tvPlaceName;

  public final TextView tvSendMessage;

  /**
   * View model most recently passed to setVm. It is null until setVm is called.
   */
  protected MoveCarApplyVm mVm;

  /**
   * The views must be passed in the same order as the fields are declared. The local field count
   * is handed on to ViewDataBinding unchanged.
   */
  protected MoveCarApplyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCarport, ImageView ivPlace, ImageView ivPlate, TextView tvCarport,
      TextView tvContact, TextView tvPlaceName, TextView tvSendMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarport = ivCarport;
    this.ivPlace = ivPlace;
    this.ivPlate = ivPlate;
    this.tvCarport = tvCarport;
    this.tvContact = tvContact;
    this.tvPlaceName = tvPlaceName;
    this.tvSendMessage = tvSendMessage;
  }

  /**
   * The implementation must store vm in mVm for getVm to return it.
   */
  public abstract void setVm(MoveCarApplyVm vm);

  public MoveCarApplyVm getVm() {
    return mVm;
  }

  public static MoveCarApplyActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoveCarApplyActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (MoveCarApplyActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.move_car_apply_activity, root, attachToRoot, bindingComponent);
  }

  public static MoveCarApplyActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoveCarApplyActivityBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and without attaching the view, so the caller has to add the root
    // view itself.
    return (MoveCarApplyActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.move_car_apply_activity, null, false, bindingComponent);
  }

  public static MoveCarApplyActivityBinding bind(View view) {
    // Binds a view tree that has already been inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoveCarApplyActivityBinding bind(View view,
      Object bindingComponent) {
    return (MoveCarApplyActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.move_car_apply_activity);
  }
}
