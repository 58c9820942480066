package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.LockVm;

/**
 * Base binding for R.layout.lock_activity. It exposes tv_charge, tv_down and tv_up and holds the
 * LockVm variable.
 */
public abstract class LockActivityBinding extends ViewDataBinding {
    /**
     * The tv_charge.
     */
    @NonNull
    public final TextView tvCharge;
    /**
     * The tv_down.
     */
    @NonNull
    public final TextView tvDown;
    /**
     * The tv_up.
     */
    @NonNull
    public final TextView tvUp;

    /**
     * The subclass supplies the three views and the number of observables it watches.
     */
    protected LockActivityBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount,
                                  TextView tvCharge,
                                  TextView tvDown,
                                  TextView tvUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCharge = tvCharge;
        this.tvDown = tvDown;
        this.tvUp = tvUp;
    }

    /**
     * Inflate the view.
     *
     * @param inflater     the inflater, usually derived from the context.
     * @param root         the parent view.
     * @param attachToRoot true to attach to the hierarchy, false otherwise.
     * @return view binding instance
     */
    @NonNull
    public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate from the context.
     *
     * @param inflater the inflater, usually derived from the context.
     * @return view binding instance
     */
    @NonNull
    public static LockActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate from the context.
     *
     * @param inflater          the inflater, usually derived from the context.
     * @param _bindingComponent the _bindingComponent.
     * @return view binding instance
     */
    @NonNull
    @Deprecated
    public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object _bindingComponent) {
        // Inflates with no parent, so the view is not attached and gets no layout params from a
        // parent.
        return (LockActivityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.lock_activity, null, false, _bindingComponent);
    }

    /**
     * Inflate the view.
     *
     * @param inflater          the inflater, usually derived from the context.
     * @param root              the parent view.
     * @param attachToRoot      true to attach to the hierarchy, false otherwise.
     * @param _bindingComponent the _bindingComponent.
     * @return view binding instance
     */
    @NonNull
    @Deprecated
    public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object _bindingComponent) {
        // When attachToRoot is true, the view is added to root.
        return (LockActivityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.lock_activity, root, attachToRoot, _bindingComponent);
    }

    /**
     * Bind the view.
     *
     * @param view the view.
     * @return view binding instance
     * @see #bind(View, Object)
     */
    @NonNull
    public static LockActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind the view.
     *
     * @param view              the view.
     * @param _bindingComponent the _bindingComponent.
     * @return view binding instance
     */
    @NonNull
    @Deprecated
    public static LockActivityBinding bind(@NonNull View view,
                                           @Nullable Object _bindingComponent) {
        // Binds an existing view; the view must come from R.layout.lock_activity.
        return (LockActivityBinding) ViewDataBinding.bind(_bindingComponent, view,
                R.layout.lock_activity);
    }

    /**
     * Implementations store viewModel and schedule a rebind of the views that depend on it.
     */
    public abstract void setViewModel(@Nullable LockVm viewModel);

    /**
     * Gets the view model.
     *
     * @return the view model
     */
    @Nullable
    public LockVm getViewModel() {
        // Returns the last value passed to setViewModel, or null before the first call.
        return viewModel;
    }

    @Nullable
    protected LockVm viewModel;
}
