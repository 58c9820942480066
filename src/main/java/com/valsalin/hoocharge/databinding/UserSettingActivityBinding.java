/*
 * Abstract binding for the user_setting_activity layout, holding final references to its
 * id-bearing views and the vm variable. The static inflate and bind methods without a component
 * fill in DataBindingUtil's default component and forward to the deprecated overloads, which
 * create or attach the layout through ViewDataBinding. setVm is left to the concrete subclass,
 * which stores the vm in the protected field that getVm returns.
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

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserSettingVm;

public abstract class UserSettingActivityBinding extends ViewDataBinding {



    /**
     * Written through the subclass's setVm; null until a vm is set.
     */
    protected com.valsalin.hoocharge.viewmodel.user.UserSettingVm vm;
    public final ImageView ivBadge;
    public final ImageView ivSwitchPush;
    public final TextView tvCheck;
    public final LinearLayout userAccountSetting;
    public final LinearLayout userLlAboutUs;
    public final LinearLayout userLlHelp;
    public final LinearLayout userLlLogout;
    public final LinearLayout userLlPermission;
    public final LinearLayout userLlPersonal;
    public final LinearLayout userLlPrivacy;
    public final LinearLayout userLlProtocol;
    public final LinearLayout userLlRole;
    public final LinearLayout userLlSdk;
    public final LinearLayout userLlVersion;
    public final TextView userTvRole;
    public final TextView userTvVersion;
    /**
     * Inflates the layout using root for context; the view is added to root only when attachToRoot
     * is true.
     */
    public static UserSettingActivityBinding inflate(LayoutInflater inflater,
                                                                      ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the result is not attached to any view.
     */
    public static UserSettingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to a view that is already the root of an inflated user_setting_activity layout instead
     * of inflating a new one.
     */
    public static UserSettingActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * count is the number of observable fields the subclass watches and is passed on to size the
     * base class's observer slots; the views come from the slots the subclass maps.
     */
    protected UserSettingActivityBinding(Object _bindingComponent, View _root, int count, android.widget.ImageView ivBadge, android.widget.ImageView ivSwitchPush, android.widget.TextView tvCheck, android.widget.LinearLayout userAccountSetting, android.widget.LinearLayout userLlAboutUs, android.widget.LinearLayout userLlHelp, android.widget.LinearLayout userLlLogout, android.widget.LinearLayout userLlPermission, android.widget.LinearLayout userLlPersonal, android.widget.LinearLayout userLlPrivacy, android.widget.LinearLayout userLlProtocol, android.widget.LinearLayout userLlRole, android.widget.LinearLayout userLlSdk, android.widget.LinearLayout userLlVersion, android.widget.TextView userTvRole, android.widget.TextView userTvVersion) {
        super(_bindingComponent, _root, count);
        this.ivBadge = ivBadge;
        this.ivSwitchPush = ivSwitchPush;
        this.tvCheck = tvCheck;
        this.userAccountSetting = userAccountSetting;
        this.userLlAboutUs = userLlAboutUs;
        this.userLlHelp = userLlHelp;
        this.userLlLogout = userLlLogout;
        this.userLlPermission = userLlPermission;
        this.userLlPersonal = userLlPersonal;
        this.userLlPrivacy = userLlPrivacy;
        this.userLlProtocol = userLlProtocol;
        this.userLlRole = userLlRole;
        this.userLlSdk = userLlSdk;
        this.userLlVersion = userLlVersion;
        this.userTvRole = userTvRole;
        this.userTvVersion = userTvVersion;
    }
    /**
     * UserSettingActivityBindingImpl stores the vm, marks it dirty and requests a rebind.
     */
    public abstract void setVm(UserSettingVm vm);
    public UserSettingVm getVm() {
        return vm;
    }

    /**
     * component is a DataBindingComponent carried as Object and handed on unchanged.
     */
    @Deprecated
    public static UserSettingActivityBinding inflate(LayoutInflater inflater,
                                                                      ViewGroup root, boolean attachToRoot,
                                                                      Object component) {
        return ViewDataBinding
                .<UserSettingActivityBinding>inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_setting_activity, root, attachToRoot, component);
    }

    @Deprecated
    public static UserSettingActivityBinding inflate(LayoutInflater inflater,
                                                                      Object component) {
        // Passes no parent and attachToRoot false, so the inflated view is returned unattached.
        return ViewDataBinding
                .<UserSettingActivityBinding>inflateInternal(inflater, com.valsalin.hoocharge.R.layout.user_setting_activity, null, false, component);
    }

    @Deprecated
    public static UserSettingActivityBinding bind(View view, Object component) {
        // The binding found or created for the view is cast to this type.
        return (UserSettingActivityBinding) bind(component, view, R.layout.user_setting_activity);
    }
}
