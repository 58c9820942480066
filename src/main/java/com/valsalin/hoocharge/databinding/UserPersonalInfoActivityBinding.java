/*
 * Abstract binding for the personal info screen's layout. It holds thirteen views from that layout
 * as public fields, a protected UserPersonalInfoVm with a getter, and static factories that
 * inflate the layout or bind an existing view. Setting the model is left to the abstract setVm, so
 * the layout-specific subclass decides how model changes reach the views.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;

public abstract  class UserPersonalInfoActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPlateArrow;
    @NonNull
    public final LinearLayout llPhoto;
    @NonNull
    public final CheckBox userCbPublicCarType;
    @NonNull
    public final CheckBox userCbPublicPlate;
    @NonNull
    public final LinearLayout userLlBirthday;
    @NonNull
    public final LinearLayout userLlCarType;
    @NonNull
    public final LinearLayout userLlMobile;
    @NonNull
    public final LinearLayout userLlNickName;
    @NonNull
    public final LinearLayout userLlPlate;
    @NonNull
    public final LinearLayout userLlPublicCarType;
    @NonNull
    public final LinearLayout userLlPublicPlate;
    @NonNull
    public final LinearLayout userLlSex;
    @NonNull
    public final LinearLayout userLlUploadCertificate;
    /**
     * getVm returns this field as it stands, so it is null until a model has been stored.
     */
    protected com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm vm;

    /**
     * The views arrive already found and cast by the subclass. Parameter order must match that
     * call exactly, because many share the LinearLayout type and a swap would still compile while
     * wiring the wrong views.
     */
    protected UserPersonalInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivPlateArrow
        , LinearLayout llPhoto
        , CheckBox userCbPublicCarType
        , CheckBox userCbPublicPlate
        , LinearLayout userLlBirthday
        , LinearLayout userLlCarType
        , LinearLayout userLlMobile
        , LinearLayout userLlNickName
        , LinearLayout userLlPlate
        , LinearLayout userLlPublicCarType
        , LinearLayout userLlPublicPlate
        , LinearLayout userLlSex
        , LinearLayout userLlUploadCertificate
    ) {
        // _localFieldCount tells ViewDataBinding how many observables the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPlateArrow = ivPlateArrow;
        this.llPhoto = llPhoto;
        this.userCbPublicCarType = userCbPublicCarType;
        this.userCbPublicPlate = userCbPublicPlate;
        this.userLlBirthday = userLlBirthday;
        this.userLlCarType = userLlCarType;
        this.userLlMobile = userLlMobile;
        this.userLlNickName = userLlNickName;
        this.userLlPlate = userLlPlate;
        this.userLlPublicCarType = userLlPublicCarType;
        this.userLlPublicPlate = userLlPublicPlate;
        this.userLlSex = userLlSex;
        this.userLlUploadCertificate = userLlUploadCertificate;
    }
    public abstract void setVm(@Nullable com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm vm);
    @Nullable
    public com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm getVm() {
        return vm;
    }
    /**
     * Uses the default component from DataBindingUtil; with attachToRoot true the inflated layout
     * is added to root.
     */
    @NonNull
    public static UserPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static UserPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UserPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A ClassCastException here means the layout resolved to a binding of another type.
        return (UserPersonalInfoActivityBinding)inflateInternal(inflater, R.layout.user_personal_info_activity, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static UserPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (UserPersonalInfoActivityBinding)inflateInternal(inflater, R.layout.user_personal_info_activity, null, false, component);
    }

    /**
     * bind wraps a view already inflated from R.layout.user_personal_info_activity rather than
     * inflating again; the deprecated overload takes an explicit component instead of the default.
     */
    @NonNull
    public static UserPersonalInfoActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserPersonalInfoActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (UserPersonalInfoActivityBinding)bind(component, view, R.layout.user_personal_info_activity);
    }


}
