/*
 * Defines the typed binding for the pile fragment layout. It holds the view model and four views,
 * and routes every inflate and bind overload to ViewDataBinding for that single layout id. The
 * overloads without a component argument fill in DataBindingUtil's default component. A subclass
 * must implement setViewModel.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileVm;

/**
 * Bases the data class for {@link R.layout#pile_fragment}.
 */
public abstract class PileFragmentBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    protected PileVm viewModel;
    /**
     * The view arguments come from the subclass's mapped bindings array. The localFieldCount
     * argument sets how many observables the subclass can track.
     */
    protected PileFragmentBinding(java.lang.Object bindingComponent, View root, int localFieldCount
        , FrameLayout flFragContainer, ImageView ivSwitchPopWindow, RelativeLayout rootView
        , View viewClosePopupWindow) {
        super(bindingComponent, root, localFieldCount);
        this.flFragContainer = flFragContainer;
        this.ivSwitchPopWindow = ivSwitchPopWindow;
        this.rootView = rootView;
        this.viewClosePopupWindow = viewClosePopupWindow;
    }
    /**
     * Sets this variable.
     */
    public abstract void setViewModel(@Nullable com.valsalin.hoocharge.viewmodel.pile.PileVm ViewModel);
    /**
     * Retrieve this variable.
     */
    @Nullable
    public com.valsalin.hoocharge.viewmodel.pile.PileVm getViewModel() { return viewModel; }

    @NonNull
    public final FrameLayout flFragContainer;
    /**
     * Marked nullable, so callers must check for null before using it.
     */
    @Nullable
    public final ImageView ivSwitchPopWindow;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final View viewClosePopupWindow;

    /**
     * Passes no parent, so the result is not attached to any view group.
     */
    @NonNull
    public static PileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // The cast relies on the layout being pile_fragment, whose binding extends this class.
        return (PileFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pile_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static PileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        return (PileFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pile_fragment, null, false, bindingComponent);
    }

    /**
     * Binds views that already exist instead of inflating new ones. The view must come from the
     * pile fragment layout.
     */
    public static PileFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PileFragmentBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // Uses the caller's component in place of the default one.
        return (PileFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.pile_fragment);
    }
}
