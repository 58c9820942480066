/*
 * Declares the data binding for the create_charing_pile_item layout, whose one variable is a Baidu
 * PoiInfo. Callers get an instance through inflate or bind. The non-deprecated overloads forward
 * to the deprecated ones with DataBindingUtil's default component. Those pass this layout's id to
 * ViewDataBinding and cast the result to this type. A subclass must implement setPoiInfo and store
 * the value in mPoiInfo, which getPoiInfo returns.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.search.core.PoiInfo;
import com.valsalin.hoocharge.R;

public abstract class CreateCharingPileItemBinding extends ViewDataBinding {
  /**
   * Holds the POI most recently given to setPoiInfo. It is null until then.
   */
  protected PoiInfo mPoiInfo;

  protected CreateCharingPileItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPoiInfo(PoiInfo poiInfo);

  public PoiInfo getPoiInfo() {
    return mPoiInfo;
  }

  public static CreateCharingPileItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateCharingPileItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only when the binding built for this layout id is a subclass of this type.
    return (CreateCharingPileItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.create_charing_pile_item, root, attachToRoot, bindingComponent);
  }

  public static CreateCharingPileItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateCharingPileItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent and false, so the inflated view is not attached anywhere.
    return (CreateCharingPileItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.create_charing_pile_item, null, false, bindingComponent);
  }

  public static CreateCharingPileItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateCharingPileItemBinding bind(View view,
      Object bindingComponent) {
    // Binds a view tree that has already been inflated, without inflating it again.
    return (CreateCharingPileItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.create_charing_pile_item);
  }
}
