/*
 * Declares the views with ids in the place_search_activity layout as public final fields and holds
 * the PlaceSearchVm bound to it. The static inflate and bind methods go through the data binding
 * library, which returns the concrete subclass for this layout. setVm is abstract; the subclass
 * stores the value and schedules a rebind.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public abstract class PlaceSearchActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final LinearLayout llHistory;
    @NonNull
    public final ImageView placeIvBack;
    @NonNull
    public final ClearDrawableEditView searchEtSearch;
    @NonNull
    public final ImageView searchIvSearch;
    @NonNull
    public final ListView searchLv;
    @NonNull
    public final TextView tvEmpty;
    /**
     * Set only through the subclass's setVm; getVm returns null until then.
     */
    @Bindable
    protected PlaceSearchVm mVm;

    /**
     * _localFieldCount is the number of observable slots the subclass registers; the views arrive
     * in the order it passes them from its bindings array.
     */
    protected PlaceSearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutEmpty, LinearLayout llHistory, ImageView placeIvBack,
        ClearDrawableEditView searchEtSearch, ImageView searchIvSearch, ListView searchLv,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutEmpty = layoutEmpty;
        this.llHistory = llHistory;
        this.placeIvBack = placeIvBack;
        this.searchEtSearch = searchEtSearch;
        this.searchIvSearch = searchIvSearch;
        this.searchLv = searchLv;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setVm(@Nullable PlaceSearchVm vm);

    @Nullable
    public PlaceSearchVm getVm() {
        return mVm;
    }

    @NonNull
    public static PlaceSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding; the cast holds only while
        // this layout maps to this binding type.
        return (PlaceSearchActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.place_search_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlaceSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates without a parent, so the view is not attached and parent-dependent layout
        // parameters on the root are not applied.
        return (PlaceSearchActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.place_search_activity, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from this layout, wrapping it without inflating again.
     */
    public static PlaceSearchActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceSearchActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind builds the binding for the given layout id over the existing view
        // tree.
        return (PlaceSearchActivityBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.place_search_activity);
    }
}
