/*
 * Defines the typed view binding for the password-change layout: it keeps the save text view,
 * three clearable password fields, three eye icons and a bindable slot for the view model. Every
 * static inflate and bind helper passes layout user_modify_pwd_activity to the base class's
 * inflateInternal or bind. Helpers called without a component use DataBindingUtil's default one. A
 * concrete subclass supplies setVm and the rebinding logic, so callers create instances through
 * these helpers and not through the constructor.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public abstract class UserModifyPwdActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSave;

  /**
   * The subclass's setVm writes vm, and its text listeners read it each time they fire; while it
   * is null, getVm returns null and typed text goes nowhere.
   */
  @Bindable
  protected UserModifyPwdVm vm;

  @NonNull
  public final ClearDrawableEditView userEtNewPassword;

  @NonNull
  public final ClearDrawableEditView userEtOldPassword;

  @NonNull
  public final ClearDrawableEditView userEtRepeat;

  @NonNull
  public final ImageView userIvEyeNewPwd;

  @NonNull
  public final ImageView userIvEyeOldPwd;

  @NonNull
  public final ImageView userIvEyeRepeat;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the view arguments
   * are stored as they arrive, so the caller must pass them in exactly this order.
   */
  protected UserModifyPwdActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSave, ClearDrawableEditView userEtNewPassword,
      ClearDrawableEditView userEtOldPassword, ClearDrawableEditView userEtRepeat,
      ImageView userIvEyeNewPwd, ImageView userIvEyeOldPwd, ImageView userIvEyeRepeat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSave = tvSave;
    this.userEtNewPassword = userEtNewPassword;
    this.userEtOldPassword = userEtOldPassword;
    this.userEtRepeat = userEtRepeat;
    this.userIvEyeNewPwd = userIvEyeNewPwd;
    this.userIvEyeOldPwd = userIvEyeOldPwd;
    this.userIvEyeRepeat = userIvEyeRepeat;
  }

  public abstract void setVm(@Nullable UserModifyPwdVm vm);

  @Nullable
  public UserModifyPwdVm getVm() {
    return vm;
  }

  @NonNull
  public static UserModifyPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToParent
    // false, so the returned root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserModifyPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserModifyPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.user_modify_pwd_activity, root, attachToParent, component);
  }

  @Nullable
  @Deprecated
  public static UserModifyPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.user_modify_pwd_activity, null, false, component);
  }

  @NonNull
  public static UserModifyPwdActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static UserModifyPwdActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's bind returns a general ViewDataBinding, so the result is narrowed to this
    // type here.
    return (UserModifyPwdActivityBinding) bind(component, view, R.layout.user_modify_pwd_activity);
  }
}
