/*
 * Declares the typed binding for the ground lock layout, holding a presenter and a view model that
 * subclasses bind through the abstract setters. The static inflate and bind helpers all resolve to
 * that one layout, using the default binding component when none is given.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.GroundLockActivity;
import com.valsalin.hoocharge.viewmodel.GroundLockVm;

/**
 * Subclasses hold the presenter and view model in these fields and read them in their binding
 * pass.
 */
public abstract class GroundLockActivityBinding extends ViewDataBinding {
  protected GroundLockActivity.Presenter mPresenter;

  protected GroundLockVm mVm;

  protected GroundLockActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public GroundLockActivity.Presenter getPresenter() {
    return mPresenter;
  }

  public GroundLockVm getVm() {
    return mVm;
  }

  /**
   * Each setter is expected to store its value and schedule a rebind so the views reflect it.
   */
  public abstract void setPresenter(GroundLockActivity.Presenter presenter);

  public abstract void setVm(GroundLockVm vm);

  public static GroundLockActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static GroundLockActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroundLockActivityBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so layout parameters from a parent are not
    // applied.
    return (GroundLockActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ground_lock_activity, null, false, component);
  }

  public static GroundLockActivityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroundLockActivityBinding bind(View view, Object component) {
    // Binds to an already inflated view, which must come from ground_lock_activity.
    return (GroundLockActivityBinding)ViewDataBinding.bind(component, view, R.layout.ground_lock_activity);
  }

  @Deprecated
  public static GroundLockActivityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (GroundLockActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ground_lock_activity, root, attachToRoot, component);
  }
}
