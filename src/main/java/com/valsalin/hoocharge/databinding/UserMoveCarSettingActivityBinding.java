/*
 * Declares the typed view holder for the user_move_car_setting_activity layout. It exposes the
 * do-not-disturb check box, the start and end time rows, and the MoveCarSettingVm variable. Its
 * static bind and inflate methods pass this layout's resource id to ViewDataBinding and cast the
 * result. The short overloads delegate with DataBindingUtil's default component. A subclass
 * implements setVm to bind the vm's times into text views it keeps private.
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.MoveCarSettingVm;

public abstract class UserMoveCarSettingActivityBinding extends ViewDataBinding {
    public final CheckBox userCbNotDisturb;
    public final LinearLayout userLlEndTime;
    public final LinearLayout userLlStartTime;
    /**
     * Read by the subclass when it formats the start and end times; null until setVm is called.
     */
    protected MoveCarSettingVm vm;

    protected UserMoveCarSettingActivityBinding(Object bindingComponent, View root, int
            localFieldCount, CheckBox userCbNotDisturb, LinearLayout userLlEndTime,
                                                LinearLayout userLlStartTime) {
        super(bindingComponent, root, localFieldCount);
        this.userCbNotDisturb = userCbNotDisturb;
        this.userLlEndTime = userLlEndTime;
        this.userLlStartTime = userLlStartTime;
    }

    public MoveCarSettingVm getVm() {
        return vm;
    }

    /**
     * Implementations store vm and request a rebind, so both time texts are refreshed.
     */
    public abstract void setVm(MoveCarSettingVm vm);

    public static UserMoveCarSettingActivityBinding bind(View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToChild decides whether the inflated root is attached to parent.
     */
    public static UserMoveCarSettingActivityBinding inflate(LayoutInflater inflater, ViewGroup
            parent, boolean attachToChild) {
        return inflate(inflater, parent, attachToChild, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects a view inflated from user_move_car_setting_activity, since the layout id passed down
     * is fixed to that layout.
     */
    @Deprecated
    public static UserMoveCarSettingActivityBinding bind(View v, Object dataBindingComponent) {
        return (UserMoveCarSettingActivityBinding) ViewDataBinding.bind(dataBindingComponent, v, R.layout.user_move_car_setting_activity);
    }

    @Deprecated
    public static UserMoveCarSettingActivityBinding inflate(LayoutInflater inflater, ViewGroup
            parent, boolean attachToChild, Object dataBindingComponent) {
        return (UserMoveCarSettingActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_move_car_setting_activity, parent, attachToChild
                , dataBindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, so the caller places getRoot() itself.
     */
    public static UserMoveCarSettingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserMoveCarSettingActivityBinding inflate(LayoutInflater inflater
            , Object dataBindingComponent) {
        return (UserMoveCarSettingActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_move_car_setting_activity, null, false
                , dataBindingComponent);
    }
}
