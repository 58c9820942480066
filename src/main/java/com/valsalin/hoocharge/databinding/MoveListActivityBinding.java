/*
 * Declares the binding type for the move_list_activity layout. It exposes six views as fields: a
 * common header, an empty-state LinearLayout, a PullDownListView for the list and three TextViews.
 * It also holds a MoveListVm for a subclass to bind through setViewModel. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, which inflate
 * or bind R.layout.move_list_activity through the ViewDataBinding base.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.movecar.MoveListVm;
import com.valsalin.hoocharge.widget.PullDownListView;

public abstract class MoveListActivityBinding extends ViewDataBinding {
  @NonNull
  public final View commonHeader;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final PullDownListView lvMoveList;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvPlace;

  @Bindable
  protected MoveListVm mViewModel;

  /**
   * Stores the views the subclass found in the layout; _localFieldCount tells the base how many
   * observables that subclass may watch.
   */
  protected MoveListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View commonHeader, LinearLayout llEmpty, PullDownListView lvMoveList, TextView tvIntroduce,
      TextView tvPerson, TextView tvPlace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonHeader = commonHeader;
    this.llEmpty = llEmpty;
    this.lvMoveList = lvMoveList;
    this.tvIntroduce = tvIntroduce;
    this.tvPerson = tvPerson;
    this.tvPlace = tvPlace;
  }

  /**
   * The subclass stores the view model and schedules the views to be updated from it.
   */
  public abstract void setViewModel(@Nullable MoveListVm viewModel);

  @Nullable
  public MoveListVm getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MoveListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated layout is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoveListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoveListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @CheckResult
  @UiThread
  @NonNull
  @Deprecated
  public static MoveListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.move_list_activity, root, attachToRoot, component);
  }

  @CheckResult
  @UiThread
  @NonNull
  @Deprecated
  public static MoveListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflateInternal(inflater, R.layout.move_list_activity, null, false, component);
  }

  @CheckResult
  @NonNull
  @Deprecated
  public static MoveListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (MoveListActivityBinding)bind(component, view, R.layout.move_list_activity);
  }
}
