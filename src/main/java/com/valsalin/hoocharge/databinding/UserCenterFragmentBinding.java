/*
 * Declares the views of the user_center_fragment layout that callers reach directly, along with a
 * UserCenterVm slot. It also offers static factories that inflate or bind that layout. A subclass
 * supplies the views through the positional constructor and implements setVm. The factories cast
 * whatever the library creates for the layout to this type, and the overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.valsalin.hoocharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserCenterVm;
import com.valsalin.hoocharge.widget.CircleImageView;
import com.valsalin.hoocharge.widget.ListeningScrollView;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.hlistview.HListView;

/**
 * Each public final field gives callers direct access to one view of the layout; the fields are
 * fixed at construction and never reassigned.
 */
public abstract class UserCenterFragmentBinding extends ViewDataBinding {
    public final AdIcon adIcon;
    public final Banner banner;
    public final FrameLayout flCustomer1;
    public final FrameLayout flCustomer2;
    public final RelativeLayout flSetting1;
    public final RelativeLayout flSetting2;
    public final HListView hlvAdImage;
    public final ImageView ivCertificate;
    public final ImageView ivHeadBg;
    public final CircleImageView ivPhoto1;
    public final CircleImageView ivPhoto2;
    public final LinearLayout llHead;
    public final LinearLayout llKong;
    public final LinearLayout llMessage;
    public final LinearLayout llPackage;
    public final LinearLayout llRecharge;
    public final LinearLayout llRecord;
    public final LinearLayout llSaveMoney;
    public final LinearLayout llTop;
    public final LinearLayout llWelfare;
    public final ListeningScrollView lsv;
    public final TextView tvBalance;
    public final TextView tvCertificate;
    public final TextView tvCollection;
    public final TextView tvCommunity;
    public final TextView tvCustomer;
    public final TextView tvEstimateNum;
    public final TextView tvFeedback;
    public final TextView tvInvoice;
    public final TextView tvLock;
    public final TextView tvLotteryCount;
    public final TextView tvMyActivity;
    public final TextView tvMyPrivate;
    public final TextView tvMyTask;
    public final TextView tvName1;
    public final TextView tvName2;
    public final TextView tvOrder;
    public final TextView tvPackageCount;
    public final TextView tvAdWord;
    public final TextView tvPrivateOrder;
    public final TextView tvPrivateRepair;
    public final TextView tvRepair;
    public final TextView tvStatistics;
    public final TextView tvUnit;
    public final TextView tvYearSaveNum;
    /**
     * Protected so the subclass can store it in setVm; getVm returns it and yields null until a vm
     * is stored.
     */
    protected UserCenterVm vm;

    /**
     * Views are matched by parameter position, not by name. A subclass must pass them in this
     * order, which differs from the field order in that tvAdWord comes right after lsv.
     */
    protected UserCenterFragmentBinding(Object _bindingComponent, View root, int localFieldCount
        , AdIcon adIcon
        , Banner banner
        , FrameLayout flCustomer1
        , FrameLayout flCustomer2
        , RelativeLayout flSetting1
        , RelativeLayout flSetting2
        , HListView hlvAdImage
        , ImageView ivCertificate
        , ImageView ivHeadBg
        , CircleImageView ivPhoto1
        , CircleImageView ivPhoto2
        , LinearLayout llHead
        , LinearLayout llKong
        , LinearLayout llMessage
        , LinearLayout llPackage
        , LinearLayout llRecharge
        , LinearLayout llRecord
        , LinearLayout llSaveMoney
        , LinearLayout llTop
        , LinearLayout llWelfare
        , ListeningScrollView lsv
        , TextView tvAdWord
        , TextView tvBalance
        , TextView tvCertificate
        , TextView tvCollection
        , TextView tvCommunity
        , TextView tvCustomer
        , TextView tvEstimateNum
        , TextView tvFeedback
        , TextView tvInvoice
        , TextView tvLock
        , TextView tvLotteryCount
        , TextView tvMyActivity
        , TextView tvMyPrivate
        , TextView tvMyTask
        , TextView tvName1
        , TextView tvName2
        , TextView tvOrder
        , TextView tvPackageCount
        , TextView tvPrivateOrder
        , TextView tvPrivateRepair
        , TextView tvRepair
        , TextView tvStatistics
        , TextView tvUnit
        , TextView tvYearSaveNum
    ) {
        // localFieldCount goes straight to the superclass as the number of observable slots the
        // subclass will register.
        super(_bindingComponent, root, localFieldCount);
        this.adIcon = adIcon;
        this.banner = banner;
        this.flCustomer1 = flCustomer1;
        this.flCustomer2 = flCustomer2;
        this.flSetting1 = flSetting1;
        this.flSetting2 = flSetting2;
        this.hlvAdImage = hlvAdImage;
        this.ivCertificate = ivCertificate;
        this.ivHeadBg = ivHeadBg;
        this.ivPhoto1 = ivPhoto1;
        this.ivPhoto2 = ivPhoto2;
        this.llHead = llHead;
        this.llKong = llKong;
        this.llMessage = llMessage;
        this.llPackage = llPackage;
        this.llRecharge = llRecharge;
        this.llRecord = llRecord;
        this.llSaveMoney = llSaveMoney;
        this.llTop = llTop;
        this.llWelfare = llWelfare;
        this.lsv = lsv;
        this.tvBalance = tvBalance;
        this.tvCertificate = tvCertificate;
        this.tvCollection = tvCollection;
        this.tvCommunity = tvCommunity;
        this.tvCustomer = tvCustomer;
        this.tvEstimateNum = tvEstimateNum;
        this.tvFeedback = tvFeedback;
        this.tvInvoice = tvInvoice;
        this.tvLock = tvLock;
        this.tvLotteryCount = tvLotteryCount;
        this.tvMyActivity = tvMyActivity;
        this.tvMyPrivate = tvMyPrivate;
        this.tvMyTask = tvMyTask;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvOrder = tvOrder;
        this.tvPackageCount = tvPackageCount;
        this.tvAdWord = tvAdWord;
        this.tvPrivateOrder = tvPrivateOrder;
        this.tvPrivateRepair = tvPrivateRepair;
        this.tvRepair = tvRepair;
        this.tvStatistics = tvStatistics;
        this.tvUnit = tvUnit;
        this.tvYearSaveNum = tvYearSaveNum;
    }

    /**
     * Left to the subclass, which decides how the vm's values reach these views; getVm only
     * reports the stored field.
     */
    public abstract void setVm(UserCenterVm vm);

    /**
     * Returns the vm held by this binding, or null when none has been stored.
     */
    public UserCenterVm getVm() {
        return vm;
    }

    /**
     * Inflates user_center_fragment under root with the default component. When attachToRoot is
     * false, root only supplies layout parameters, as with LayoutInflater.
     */
    public static UserCenterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Explicit-component form, marked deprecated. The cast expects the binding that
     * inflateInternal creates for this layout to be a UserCenterFragmentBinding.
     */
    @Deprecated
    public static UserCenterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (UserCenterFragmentBinding) inflateInternal(inflater, R.layout.user_center_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the binding's root view to
     * a container itself.
     */
    public static UserCenterFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserCenterFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null root and false attachToRoot mean the inflated root view has no parent.
        return (UserCenterFragmentBinding)inflateInternal(inflater, R.layout.user_center_fragment, null, false, bindingComponent);
    }

    /**
     * Binds a view tree of this layout that is already inflated, instead of inflating a new one.
     */
    public static UserCenterFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserCenterFragmentBinding bind(View view, Object bindingComponent) {
        // ViewDataBinding.bind is given R.layout.user_center_fragment as the layout to bind the
        // view against.
        return (UserCenterFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.user_center_fragment);
    }
}
