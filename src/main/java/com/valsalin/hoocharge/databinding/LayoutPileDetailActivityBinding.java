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
import com.valsalin.hoocharge.entity.activity.PileDetailRateEntity;

/**
 * 桩详情
 */
public abstract class LayoutPileDetailActivityBinding extends ViewDataBinding {
    /**
     * The tv_current_money.
     */
    @NonNull
    public final TextView tvCurrentMoney;
    /**
     * The tv_holder.
     */
    @NonNull
    public final TextView tvHolder;
    /**
     * The tv_original_cost.
     */
    @NonNull
    public final TextView tvOriginalCost;

    /**
     * The subclass passes the three views it located, plus the number of observables it watches.
     */
    protected LayoutPileDetailActivityBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount,
                                              TextView tvCurrentMoney,
                                              TextView tvHolder,
                                              TextView tvOriginalCost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCurrentMoney = tvCurrentMoney;
        this.tvHolder = tvHolder;
        this.tvOriginalCost = tvOriginalCost;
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
    public static LayoutPileDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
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
    public static LayoutPileDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static LayoutPileDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object _bindingComponent) {
        // Inflates with no parent, so the view is not attached and gets no layout params from a
        // parent.
        return (LayoutPileDetailActivityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.layout_pile_detail_activity, null, false, _bindingComponent);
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
    public static LayoutPileDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object _bindingComponent) {
        // When attachToRoot is true, the view is added to root.
        return (LayoutPileDetailActivityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.layout_pile_detail_activity, root, attachToRoot, _bindingComponent);
    }

    /**
     * Bind the view.
     *
     * @param view the view.
     * @return view binding instance
     * @see #bind(View, Object)
     */
    @NonNull
    public static LayoutPileDetailActivityBinding bind(@NonNull View view) {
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
    public static LayoutPileDetailActivityBinding bind(@NonNull View view,
                                                       @Nullable Object _bindingComponent) {
        // Binds an existing view; the view must come from R.layout.layout_pile_detail_activity.
        return (LayoutPileDetailActivityBinding) ViewDataBinding.bind(_bindingComponent, view,
                R.layout.layout_pile_detail_activity);
    }

    /**
     * Implementations store info and schedule a rebind. Only a call here refreshes the texts,
     * because fields inside the entity are not observed.
     */
    public abstract void setInfo(@Nullable PileDetailRateEntity info);

    /**
     * Gets the info.
     *
     * @return the info
     */
    @Nullable
    public PileDetailRateEntity getInfo() {
        // Returns the last value passed to setInfo, or null before any call.
        return info;
    }

    @Nullable
    protected PileDetailRateEntity info;
}
