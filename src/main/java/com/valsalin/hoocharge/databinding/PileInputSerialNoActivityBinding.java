/*
 * Declares the views with ids in the pile_input_serial_no_activity layout as public final fields
 * and holds the PileInputSerialNoVm bound to it. The static inflate and bind methods create an
 * instance through the data binding library, which returns the concrete subclass for this layout.
 * setVm is left to that subclass, which stores the value and schedules a rebind.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileInputSerialNoVm;

public abstract class PileInputSerialNoActivityBinding extends ViewDataBinding {
    @NonNull
    public final EditText etHolder;
    @NonNull
    public final ImageView ivLight;
    @NonNull
    public final TextView ivLightAction;
    @NonNull
    public final ImageView ivRepair;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout pileLlSerialContainer;
    @NonNull
    public final TextView tvSuggest;
    /**
     * Written only by the subclass's setVm; getVm returns null until a view model is set.
     */
    @Bindable
    protected PileInputSerialNoVm mVm;

    /**
     * _localFieldCount is how many observable slots the subclass registers; the view arguments
     * come from its bindings array in slot order.
     */
    protected PileInputSerialNoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etHolder, ImageView ivLight, TextView ivLightAction, ImageView ivRepair,
        LinearLayout llContainer, LinearLayout pileLlSerialContainer, TextView tvSuggest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etHolder = etHolder;
        this.ivLight = ivLight;
        this.ivLightAction = ivLightAction;
        this.ivRepair = ivRepair;
        this.llContainer = llContainer;
        this.pileLlSerialContainer = pileLlSerialContainer;
        this.tvSuggest = tvSuggest;
    }

    public abstract void setVm(@Nullable PileInputSerialNoVm vm);

    @Nullable
    public PileInputSerialNoVm getVm() {
        return mVm;
    }

    @NonNull
    public static PileInputSerialNoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PileInputSerialNoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding; the cast holds only while
        // this layout maps to this binding type.
        return (PileInputSerialNoActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pile_input_serial_no_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PileInputSerialNoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PileInputSerialNoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the view is not attached and layout parameters that depend
        // on a parent are not applied to the root.
        return (PileInputSerialNoActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pile_input_serial_no_activity, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from this layout, wrapping it in a binding instead of inflating
     * a new one.
     */
    public static PileInputSerialNoActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PileInputSerialNoActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind builds the binding for the given layout id over the existing view
        // tree.
        return (PileInputSerialNoActivityBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pile_input_serial_no_activity);
    }
}
