/*
 * Abstract binding for the user_submit_reg_fragment layout, holding final references to its
 * password field, eye icon and three text views plus the vm variable. The inflate and bind methods
 * without a component use DataBindingUtil's default component and forward to the deprecated
 * overloads, which inflate the layout or attach to an existing view. setVm is implemented by the
 * concrete subclass.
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
import com.valsalin.hoocharge.viewmodel.user.UserSubmitRegVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public abstract class UserSubmitRegFragmentBinding extends ViewDataBinding {



  /**
   * Holds whatever the subclass's setVm stored; getVm returns it, and it is null before any vm is
   * set.
   */
  protected UserSubmitRegVm vm;
  public final TextView tvProtocol;
  public final TextView tvSecret;
  public final TextView tvSubmit;
  public final ClearDrawableEditView userEtPassword;
  public final ImageView userIvEye;
    public static UserSubmitRegFragmentBinding inflate(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UserSubmitRegFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static UserSubmitRegFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

  /**
   * count is the number of observable fields the subclass watches and sizes the base class's
   * observer slots.
   */
  protected UserSubmitRegFragmentBinding(Object _bindingComponent, View _root, int count, android.widget.TextView tvProtocol, android.widget.TextView tvSecret, android.widget.TextView tvSubmit, com.valsalin.hoocharge.widget.ClearDrawableEditView userEtPassword, android.widget.ImageView userIvEye) {
    super(_bindingComponent, _root, count);
    this.tvProtocol = tvProtocol;
    this.tvSecret = tvSecret;
    this.tvSubmit = tvSubmit;
    this.userEtPassword = userEtPassword;
    this.userIvEye = userIvEye;
  }
    public abstract void setVm(UserSubmitRegVm vm);
    public UserSubmitRegVm getVm() {
        return vm;
    }

    @Deprecated
    public static UserSubmitRegFragmentBinding inflate(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot,
                                                              Object component) {
        // attachToRoot decides whether the inflated view is added to root.
        return ViewDataBinding
                .<UserSubmitRegFragmentBinding>inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_submit_reg_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static UserSubmitRegFragmentBinding inflate(LayoutInflater inflater,
                                                              Object component) {
        // No parent is given, so the view is returned unattached.
        return ViewDataBinding
                .<UserSubmitRegFragmentBinding>inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_submit_reg_fragment, null, false, component);
    }

    @Deprecated
    public static UserSubmitRegFragmentBinding bind(View view, Object component) {
        // Finds or creates the binding for an existing view whose layout is
        // user_submit_reg_fragment and casts it to this type.
        return (UserSubmitRegFragmentBinding) bind(component, view, R.layout.user_submit_reg_fragment);
    }
}
