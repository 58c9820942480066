/*
 * Declares the binding type for the place_create_pile_activity layout: it exposes five views as
 * public fields, keeps the PlaceCreatePileVm in vm, and leaves setVm to a subclass that also
 * updates the views. The static inflate and bind methods end in ViewDataBinding.inflateInternal or
 * bind with R.layout.place_create_pile_activity, and the forms without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm;

public abstract class PlaceCreatePileActivityBinding extends ViewDataBinding {
    public final FrameLayout flContainer;
    public final ListView listView;
    public final MapView mapView;
    public final View pileTypeLayout;
    // variables
    protected PlaceCreatePileVm vm;
    public final TextView tvName;

    /**
     * localFieldCount is handed to the base class as the number of observable ids a subclass may
     * register; the views are found by the subclass and stored here as final fields.
     */
    protected PlaceCreatePileActivityBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout flContainer
        , ListView listView
        , MapView mapView
        , View pileTypeLayout
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.flContainer = flContainer;
        this.listView = listView;
        this.mapView = mapView;
        this.pileTypeLayout = pileTypeLayout;
        this.tvName = tvName;
    }

    /**
     * Implementations must store the vm and schedule a rebind so the views pick up the new values.
     */
    public abstract void setVm(PlaceCreatePileVm vm);
    public PlaceCreatePileVm getVm() {
        return vm;
    }

    public static PlaceCreatePileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PlaceCreatePileActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PlaceCreatePileActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlaceCreatePileActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while this layout is bound to this binding type.
        return (PlaceCreatePileActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.place_create_pile_activity, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static PlaceCreatePileActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent the inflated root is not attached, and layout parameters that would
        // come from a parent are not applied.
        return (PlaceCreatePileActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.place_create_pile_activity, null, false, bindingComponent);
    }
    @Deprecated
    public static PlaceCreatePileActivityBinding bind(View view, Object bindingComponent) {
        // Binds to an already-inflated view instead of inflating a new one.
        return (PlaceCreatePileActivityBinding)bind(bindingComponent, view, R.layout.place_create_pile_activity);
    }
}
