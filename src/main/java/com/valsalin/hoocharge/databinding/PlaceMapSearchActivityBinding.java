/*
 * Declares the typed view holder for the place_map_search_activity layout. It holds public final
 * fields for the views that have ids, plus the vm variable whose value a subclass binds into those
 * views. The static bind and inflate methods pass the view or layout to ViewDataBinding with this
 * layout's resource id and cast the result to this type. The shorter overloads forward
 * DataBindingUtil's default component to the longer ones. Subclasses must implement setVm, which
 * is where a new vm leads to a rebind.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.place.PlaceMapSearchVm;
import com.valsalin.hoocharge.widget.ConfigScrollViewPager;

public abstract class PlaceMapSearchActivityBinding extends ViewDataBinding {
    public final ImageView placeIvBack;
    public final ImageView placeIvCollect;
    public final ImageView placeIvPosition;
    public final LinearLayout placeLlCity;
    public final LinearLayout placeLlDetailHeader;
    public final LinearLayout placeLlSearch;
    public final MapView placeMv;
    public final TextView placeTvCity;
    public final TextView placeTvName;
    public final ConfigScrollViewPager placeVpDetail;
    /**
     * Written by setVm in the subclass and returned by getVm; it is the object executeBindings
     * reads the city name from, and it stays null until setVm is called.
     */
    protected PlaceMapSearchVm vm;

    /**
     * Only stores the view references it is given. localFieldCount goes to ViewDataBinding and
     * sets how many observable fields the binding can watch at once.
     */
    protected PlaceMapSearchActivityBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView placeIvBack, ImageView placeIvCollect, ImageView placeIvPosition
            , LinearLayout placeLlCity, LinearLayout placeLlDetailHeader, LinearLayout
                    placeLlSearch, MapView placeMv, TextView placeTvCity, TextView placeTvName,
                                                     ConfigScrollViewPager placeVpDetail) {
        super(bindingComponent, root, localFieldCount);
        this.placeIvBack = placeIvBack;
        this.placeIvCollect = placeIvCollect;
        this.placeIvPosition = placeIvPosition;
        this.placeLlCity = placeLlCity;
        this.placeLlDetailHeader = placeLlDetailHeader;
        this.placeLlSearch = placeLlSearch;
        this.placeMv = placeMv;
        this.placeTvCity = placeTvCity;
        this.placeTvName = placeTvName;
        this.placeVpDetail = placeVpDetail;
    }

    public PlaceMapSearchVm getVm() {
        return vm;
    }

    /**
     * Implementations must store the value, mark the bindings dirty and request a rebind, so the
     * views pick up the new vm.
     */
    public abstract void setVm(PlaceMapSearchVm vm);

    /**
     * Expects a view inflated from place_map_search_activity, since the layout id passed down is
     * fixed to that layout.
     */
    public static PlaceMapSearchActivityBinding bind(View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToChild is passed on as the flag that decides whether the inflated root is added to
     * parent; the binding is returned either way.
     */
    public static PlaceMapSearchActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToChild) {
        return inflate(inflater, parent, attachToChild, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated overloads take the component as a plain Object; the non-deprecated ones call
     * them with the default component.
     */
    @Deprecated
    public static PlaceMapSearchActivityBinding bind(View v, Object dataBindingComponent) {
        return (PlaceMapSearchActivityBinding) ViewDataBinding.bind(dataBindingComponent, v, R.layout.place_map_search_activity);
    }

    @Deprecated
    public static PlaceMapSearchActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToChild, Object dataBindingComponent) {
        return (PlaceMapSearchActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.place_map_search_activity, parent, attachToChild
                , dataBindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() itself.
     */
    public static PlaceMapSearchActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceMapSearchActivityBinding inflate(LayoutInflater inflater
            , Object dataBindingComponent) {
        return (PlaceMapSearchActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.place_map_search_activity, null, false
                , dataBindingComponent);
    }
}
