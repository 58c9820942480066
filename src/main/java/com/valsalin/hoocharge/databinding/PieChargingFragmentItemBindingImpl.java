/*
 * Binds one PileChargingItemVm to a charging-item layout of text views, images and buttons, and
 * routes the buttons' clicks back to that view model. setVm stores the model, and the model's
 * observable fields report changes through onFieldChange. Each observable has its own local field
 * id, which onFieldChange turns into one bit of the shared mDirtyFlags under a lock on this
 * object. executeBindings later takes and clears those bits, reads only the affected fields,
 * re-registers listeners on them, and writes only to the views whose bit masks match. Click
 * listeners call the view model and then record the click through AutoTrackHelper.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

/**
 * Binding for the charging item layout: bits 0 to 18 of mDirtyFlags stand for the observable
 * fields of the view model, bit 19 (0x80000) for the vm variable itself and bit 20 (0x100000) for
 * a full refresh. Bits above that are set only on the local copy inside executeBindings, to pick
 * branches for that pass.
 */
public class PieChargingFragmentItemBindingImpl extends PieChargingFragmentItemBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array;
     * bound views and the root use slots 0 to 25, and these five use 26 to 30.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the cast in the private constructor, for example slot 28
        // (fl_charge) is cast to FrameLayout and slot 29 (charging_line) to a plain View.
        sViewsWithIds.put(R.id.tv_yuan, 26);
        sViewsWithIds.put(R.id.pile_cost, 27);
        sViewsWithIds.put(R.id.fl_charge, 28);
        sViewsWithIds.put(R.id.charging_line, 29);
        sViewsWithIds.put(R.id.charging_tv_ammeter_label, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Shows the charge status name, takes its background from the pile error type, and opens the
     * status dialog when clicked.
     */
    @NonNull
    private final android.widget.TextView tvStatus;
    /**
     * tvHour and tvMinute show the model's hour and minute strings unchanged, and each has its own
     * dirty bit.
     */
    @NonNull
    private final android.widget.TextView tvHour;
    @NonNull
    private final android.widget.TextView tvMinute;
    /**
     * Its background comes from the booking-retry flag, not from its text.
     */
    @NonNull
    private final android.widget.TextView tvBookingStatus;
    /**
     * Shares the stop-charge listener with ivChargeStatus, so both views call onClickStopCharge.
     */
    @NonNull
    private final android.widget.TextView btnStopCharge;
    /**
     * Shows the formatted real amount followed by the unit string, while tvRealMoney shows the
     * same amount without the unit.
     */
    @NonNull
    private final android.widget.TextView tvRealMoneyUnit;
    /**
     * Shows the preferential amount as given, and is hidden (GONE) when that amount is null.
     */
    @NonNull
    private final android.widget.TextView tvPreferentialMoney;
    @NonNull
    private final android.widget.TextView tvPackageName;
    /**
     * Shows the preferential amount too, but with "0" in place of a null or empty value.
     */
    @NonNull
    private final android.widget.TextView tvDiscount;
    @NonNull
    private final android.widget.TextView tvRealMoney;
    @NonNull
    private final android.widget.TextView tvElectric;
    @NonNull
    private final android.widget.TextView tvVoltage;
    @NonNull
    private final android.widget.TextView tvPower;
    @NonNull
    private final android.widget.TextView btnPileChart;
    /**
     * Its drawable switches with the booking flag, and clicking it triggers the stop-charge
     * action.
     */
    @NonNull
    private final android.widget.ImageView ivChargeStatus;
    @NonNull
    private final android.widget.TextView tvPlaceName;
    @NonNull
    private final android.widget.TextView tvSign;
    /**
     * Visible only when the model is not booking, the exact opposite of llBook.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutBookingStatus;
    @NonNull
    private final android.widget.TextView tvTimeDuration;
    // listeners
    private OnClickListenerImpl statusDialogListener;
    /**
     * The listener instances are created the first time a non-null vm is bound and then reused;
     * each rebind points them at the current model through setValue.
     */
    private OnClickListenerImpl1 chargeAnotherListener;
    private OnClickListenerImpl2 pileChartListener;
    private OnClickListenerImpl3 stopChargeListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 31-slot array (ids 0 to 30) with the tagged
     * views and the ids from sViewsWithIds.
     */
    public PieChargingFragmentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The value 19 passed to the super constructor is the number of observable local field ids (0
     * to 18) that onFieldChange and updateRegistration use.
     */
    private PieChargingFragmentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 19
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the layout tags that mapBindings used to find these views, so the views carry no
        // leftover tag values.
        this.chargingIvChargeAnother.setTag(null);
        this.chargingTvAmmeter.setTag(null);
        this.chargingTvPlaceName.setTag(null);
        this.llBook.setTag(null);
        // Slot 0 is always the root of the layout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[10];
        this.tvStatus.setTag(null);
        this.tvHour = (android.widget.TextView) bindings[12];
        this.tvHour.setTag(null);
        this.tvMinute = (android.widget.TextView) bindings[13];
        this.tvMinute.setTag(null);
        this.tvBookingStatus = (android.widget.TextView) bindings[14];
        this.tvBookingStatus.setTag(null);
        this.btnStopCharge = (android.widget.TextView) bindings[15];
        this.btnStopCharge.setTag(null);
        this.tvRealMoneyUnit = (android.widget.TextView) bindings[16];
        this.tvRealMoneyUnit.setTag(null);
        this.tvPreferentialMoney = (android.widget.TextView) bindings[17];
        this.tvPreferentialMoney.setTag(null);
        this.tvPackageName = (android.widget.TextView) bindings[18];
        this.tvPackageName.setTag(null);
        this.tvDiscount = (android.widget.TextView) bindings[19];
        this.tvDiscount.setTag(null);
        this.tvRealMoney = (android.widget.TextView) bindings[20];
        this.tvRealMoney.setTag(null);
        this.tvElectric = (android.widget.TextView) bindings[21];
        this.tvElectric.setTag(null);
        this.tvVoltage = (android.widget.TextView) bindings[22];
        this.tvVoltage.setTag(null);
        this.tvPower = (android.widget.TextView) bindings[23];
        this.tvPower.setTag(null);
        this.btnPileChart = (android.widget.TextView) bindings[24];
        this.btnPileChart.setTag(null);
        this.ivChargeStatus = (android.widget.ImageView) bindings[25];
        this.ivChargeStatus.setTag(null);
        this.tvPlaceName = (android.widget.TextView) bindings[3];
        this.tvPlaceName.setTag(null);
        this.tvSign = (android.widget.TextView) bindings[6];
        this.tvSign.setTag(null);
        this.layoutBookingStatus = (android.widget.RelativeLayout) bindings[7];
        this.layoutBookingStatus.setTag(null);
        this.tvTimeDuration = (android.widget.TextView) bindings[9];
        this.tvTimeDuration.setTag(null);
        this.tvOriginalCost.setTag(null);
        this.tvPrice.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules a first full pass. If vm is still null then, texts get null or their fallback
        // values ("" for place names, "0" for the discount), the real amount is formatted from 0f,
        // and every click listener is cleared.
        invalidateAll();
    }

    /**
     * Sets only bit 0x100000 and discards any other pending bits; this is enough because every
     * mask in executeBindings includes that bit, so each view is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set, meaning a change has arrived that
     * executeBindings has not yet applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8 is accepted, the same id setVm announces through notifyPropertyChanged.
     * The method returns false for any other id so that callers know the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x80000, which every view mask includes, so a new model refreshes the whole layout.
     * Registrations on the old model's fields are replaced when executeBindings calls
     * updateRegistration for the new model's fields.
     */
    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * The localFieldId values must match the ids passed to updateRegistration in executeBindings,
     * for example id 7 for ofHour. The method returns true only when a dirty bit was set, and that
     * is what leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObIsBookingRetry((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmOfCarport((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmOfActvityCost((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmOfPower((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmOfPackageName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmOiPileErroeType((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmOfRealMoney((androidx.databinding.ObservableFloat) object, fieldId);
            case 7 :
                return onChangeVmOfHour((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmOfPreferentialMoney((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmOfVoltage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmOfSign((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmObIsBooking((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeVmOiDuration((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeVmOfMinute((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeVmOfChargeStatusName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmOfElectric((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeVmOfOrginalCost((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeVmObShowActivityPrice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeVmOfAmmeter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Error-type change (id 5) sets bit 0x20, which in executeBindings re-applies the tvStatus
     * background. A fieldId other than 0 is ignored here and in each handler below.
     */
    private boolean onChangeVmOiPileErroeType(androidx.databinding.ObservableInt VmOiPileErroeType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Booking change (id 11) sets bit 0x800, which toggles llBook and layoutBookingStatus and
     * swaps the ivChargeStatus drawable.
     */
    private boolean onChangeVmObIsBooking(androidx.databinding.ObservableBoolean VmObIsBooking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Booking-retry change (id 0) sets bit 0x1, which redraws the tvBookingStatus background.
     */
    private boolean onChangeVmObIsBookingRetry(androidx.databinding.ObservableBoolean VmObIsBookingRetry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Activity-price flag change (id 17) sets bit 0x20000, which falls under both the
     * tvOriginalCost visibility mask 0x1a0000 and the tvPrice mask 0x1b0004.
     */
    private boolean onChangeVmObShowActivityPrice(androidx.databinding.ObservableBoolean VmObShowActivityPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Activity-cost change (id 2) sets bit 0x4, which only the tvPrice mask 0x1b0004 contains.
     */
    private boolean onChangeVmOfActvityCost(androidx.databinding.ObservableField<java.lang.String> VmOfActvityCost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Ammeter change (id 18) sets bit 0x40000, which refreshes chargingTvAmmeter.
     */
    private boolean onChangeVmOfAmmeter(androidx.databinding.ObservableField<java.lang.String> VmOfAmmeter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Carport change (id 1) sets bit 0x2, which refreshes both place-name views with the same
     * text.
     */
    private boolean onChangeVmOfCarport(androidx.databinding.ObservableField<java.lang.String> VmOfCarport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Status-name change (id 14) sets bit 0x4000, which refreshes the tvStatus text.
     */
    private boolean onChangeVmOfChargeStatusName(androidx.databinding.ObservableField<java.lang.String> VmOfChargeStatusName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Electric change (id 15) sets bit 0x8000, which refreshes tvElectric.
     */
    private boolean onChangeVmOfElectric(androidx.databinding.ObservableField<java.lang.String> VmOfElectric, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Hour change (id 7) sets bit 0x80, which refreshes tvHour.
     */
    private boolean onChangeVmOfHour(androidx.databinding.ObservableField<java.lang.String> VmOfHour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Minute change (id 13) sets bit 0x2000, which refreshes tvMinute.
     */
    private boolean onChangeVmOfMinute(androidx.databinding.ObservableField<java.lang.String> VmOfMinute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Original-cost change (id 16) sets bit 0x10000, which is in both the tvOriginalCost text mask
     * 0x190000 and the tvPrice mask 0x1b0004.
     */
    private boolean onChangeVmOfOrginalCost(androidx.databinding.ObservableField<java.lang.String> VmOfOrginalCost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Package-name change (id 4) sets bit 0x10, which refreshes tvPackageName.
     */
    private boolean onChangeVmOfPackageName(androidx.databinding.ObservableField<java.lang.String> VmOfPackageName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Power change (id 3) sets bit 0x8, which refreshes tvPower.
     */
    private boolean onChangeVmOfPower(androidx.databinding.ObservableField<java.lang.String> VmOfPower, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Preferential-amount change (id 8) sets bit 0x100, which refreshes tvPreferentialMoney (text
     * and visibility) and tvDiscount.
     */
    private boolean onChangeVmOfPreferentialMoney(androidx.databinding.ObservableField<java.lang.String> VmOfPreferentialMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Real-amount change (id 6) sets bit 0x40, which refreshes tvRealMoney and tvRealMoneyUnit.
     */
    private boolean onChangeVmOfRealMoney(androidx.databinding.ObservableFloat VmOfRealMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sign change (id 10) sets bit 0x400, which refreshes tvSign.
     */
    private boolean onChangeVmOfSign(androidx.databinding.ObservableField<java.lang.String> VmOfSign, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Voltage change (id 9) sets bit 0x200, which refreshes tvVoltage.
     */
    private boolean onChangeVmOfVoltage(androidx.databinding.ObservableField<java.lang.String> VmOfVoltage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Duration change (id 12) sets bit 0x1000, which refreshes tvTimeDuration.
     */
    private boolean onChangeVmOiDuration(androidx.databinding.ObservableInt VmOiDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads the values whose bits are dirty and works out the
     * derived texts, visibilities and drawables, then it writes to the views. For example, a new
     * hour string gives bit 0x80, the test against 0x180080 passes, ofHour is read and
     * re-registered under id 7, and only tvHour is written.
     */
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy of vm keeps the whole pass on one model even if setVm runs at the same
        // time.
        com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm vm = this.vm;
        boolean vmObIsBookingRetryGet = false;
        java.lang.String vmOfCarportGet = null;
        boolean vmOfCarportIsNull = false;
        java.lang.String vmOfPowerGet = null;
        java.lang.String vmOfPackageNameGet = null;
        boolean vmOfPackageNameIsEmpty = false;
        int vmOiPileErroeTypeInt = 0;
        java.lang.String vmOfRealMoneyString = null;
        java.lang.String stringValueOfVmOfRealMoneyGetStringTvRealMoneyUnitGetResources = null;
        java.lang.String vmOfHourGet = null;
        java.lang.String vmOfPreferentialMoneyGet = null;
        boolean vmOfPreferentialMoneyIsEmpty = false;
        int vmOfPreferentialMoneyIsNullViewGONEViewVISIBLE = 0;
        java.lang.String vmOfVoltageGet = null;
        java.lang.String vmOfSignGet = null;
        Drawable bookingDrawable = null;
        int vmObIsBookingGetViewGONEViewVISIBLE = 0;
        int vmObIsBookingGetViewVISIBLEViewGONE = 0;
        OnClickListenerImpl vmOnShowStatusDialog = null;
        OnClickListenerImpl1 vmOnClickChargeAnother = null;
        OnClickListenerImpl2 vmGotoPileChart = null;
        OnClickListenerImpl3 vmOnClickStopCharge = null;
        java.lang.String vmOiDurationInt0BindingAdap = null;
        java.lang.String vmOfMinuteGet = null;
        java.lang.String vmOfChargeStatusNameGet = null;
        boolean vmOfChargeStatusNameIsNull = false;
        java.lang.String vmOfElectricGet = null;
        ObservableField<java.lang.String> vmOfOrginalCost = null;
        java.lang.String vmOfOrginalCostGet = null;
        java.lang.String stringValueOfVmOfOrginalCostGetTvOriginalCostGetRe = null;
        boolean vmObShowActivityPriceGet = false;
        int vmObShowActivityPriceGetViewVISIBLEViewGONE = 0;
        java.lang.String vmOfAmmeterGet = null;

        // 0x1fffff covers bits 0 to 20, meaning all 19 field bits plus the vm and full-refresh
        // bits, so any pending change enters the reading phase.
        if ((dirtyFlags & 0x1fffffL) != 0) {

                // Every mask has the form 0x180000 plus a field bit: 0x180001 is full refresh
                // (0x100000), new vm (0x80000) or retry change (0x1).
                if ((dirtyFlags & 0x180001L) != 0) {
                        ObservableBoolean vmObIsBookingRetry = null;
                        if (vm != null) {
                            // read vm.obIsBookingRetry
                            vmObIsBookingRetry = vm.obIsBookingRetry;
                        }
                        // Moves listener slot 0 to the current model's observable, or clears it
                        // when the model or its field is null, so later changes reach
                        // onFieldChange with id 0.
                        updateRegistration(0, vmObIsBookingRetry);
                        if (vmObIsBookingRetry != null) {
                            vmObIsBookingRetryGet = vmObIsBookingRetry.get();
                        }
                }

                if ((dirtyFlags & 0x180002L) != 0) {
                        ObservableField<java.lang.String> vmOfCarport = null;
                        if (vm != null) {
                            // read vm.ofCarport
                            vmOfCarport = vm.ofCarport;
                        }
                        updateRegistration(1, vmOfCarport);
                        if (vmOfCarport != null) {
                            vmOfCarportGet = vmOfCarport.get();
                        }
                        // read vm.ofCarport.get() == null
                        vmOfCarportIsNull = vmOfCarportGet == null;
                        // Branch bits such as 0x10000000000 are set only on the local dirtyFlags
                        // for this pass and are never stored back into mDirtyFlags.
                        if ((dirtyFlags & 0x180002L) != 0) {
                            if(vmOfCarportIsNull) {
                                    dirtyFlags |= 0x10000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000000000L;
                            }
                        }
                }

                // Power is shown as given; a null field leaves the text null.
                if ((dirtyFlags & 0x180008L) != 0) {
                        ObservableField<java.lang.String> vmOfPower = null;
                        if (vm != null) {
                            // read vm.ofPower
                            vmOfPower = vm.ofPower;
                        }
                        updateRegistration(3, vmOfPower);
                        if (vmOfPower != null) {
                            vmOfPowerGet = vmOfPower.get();
                        }
                }

                if ((dirtyFlags & 0x180010L) != 0) {
                        ObservableField<java.lang.String> vmOfPackageName = null;
                        if (vm != null) {
                            // read vm.ofPackageName
                            vmOfPackageName = vm.ofPackageName;
                        }
                        updateRegistration(4, vmOfPackageName);
                        if (vmOfPackageName != null) {
                            vmOfPackageNameGet = vmOfPackageName.get();
                        }
                        // read TextUtils.isEmpty(vm.ofPackageName.get())
                        vmOfPackageNameIsEmpty = TextUtils.isEmpty(vmOfPackageNameGet);
                        // The empty-or-not result is kept in vmOfPackageNameIsEmpty so that
                        // tvPackageName can later get the placeholder text.
                        if ((dirtyFlags & 0x180010L) != 0) {
                            if(vmOfPackageNameIsEmpty) {
                                    dirtyFlags |= 0x100000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000L;
                            }
                        }
                }

                // A null model or field leaves the error type at 0 for setPileStatusBg.
                if ((dirtyFlags & 0x180020L) != 0) {
                        ObservableInt vmOiPileErroeType = null;
                        if (vm != null) {
                            // read vm.oIPileErroeType
                            vmOiPileErroeType = vm.oIPileErroeType;
                        }
                        updateRegistration(5, vmOiPileErroeType);
                        if (vmOiPileErroeType != null) {
                            vmOiPileErroeTypeInt = vmOiPileErroeType.get();
                        }
                }

                if ((dirtyFlags & 0x180040L) != 0) {
                        ObservableFloat vmOfRealMoney = null;
                        if (vm != null) {
                            // read vm.ofRealMoney
                            vmOfRealMoney = vm.ofRealMoney;
                        }
                        // A null field is formatted as 0f, so tvRealMoney always gets a string
                        // from MathUtils, never null.
                        updateRegistration(6, vmOfRealMoney);
                        // read MathUtils.formatDecimalCeilToStringPreciseFive(vm.ofRealMoney.get())
                        vmOfRealMoneyString = MathUtils.formatDecimalCeilToStringPreciseFive(vmOfRealMoney != null ? vmOfRealMoney.get() : 0f);
                        // The unit text comes from tvRealMoneyUnit's own resources, so it follows
                        // that view's locale.
                        stringValueOfVmOfRealMoneyGetStringTvRealMoneyUnitGetResources = vmOfRealMoneyString + tvRealMoneyUnit.getResources().getString(R.string.charging_consuming_unit);
                }

                if ((dirtyFlags & 0x180080L) != 0) {
                        ObservableField<java.lang.String> vmOfHour = null;
                        if (vm != null) {
                            // read vm.ofHour
                            vmOfHour = vm.ofHour;
                        }
                        updateRegistration(7, vmOfHour);
                        if (vmOfHour != null) {
                            vmOfHourGet = vmOfHour.get();
                        }
                }

                if ((dirtyFlags & 0x180100L) != 0) {
                        ObservableField<java.lang.String> vmOfPreferentialMoney = null;
                        if (vm != null) {
                            // read vm.ofPreferentialMoney
                            vmOfPreferentialMoney = vm.ofPreferentialMoney;
                        }
                        updateRegistration(8, vmOfPreferentialMoney);
                        if (vmOfPreferentialMoney != null) {
                            vmOfPreferentialMoneyGet = vmOfPreferentialMoney.get();
                        }
                        // read TextUtils.isEmpty(vm.ofPreferentialMoney.get())
                        vmOfPreferentialMoneyIsEmpty = TextUtils.isEmpty(vmOfPreferentialMoneyGet);
                        // Null and empty are tested separately: only null hides
                        // tvPreferentialMoney, while an empty string keeps it visible and still
                        // makes tvDiscount show "0".
                        boolean vmOfPreferentialMoneyIsNull = vmOfPreferentialMoneyGet == null;
                        if ((dirtyFlags & 0x180100L) != 0) {
                            if(vmOfPreferentialMoneyIsEmpty) {
                                    dirtyFlags |= 0x40000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000L;
                            }
                        }
                        if ((dirtyFlags & 0x180100L) != 0) {
                            if(vmOfPreferentialMoneyIsNull) {
                                    dirtyFlags |= 0x4000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000000L;
                            }
                        }
                        // read vm.ofPreferentialMoney.get() == null ? View.GONE : View.VISIBLE
                        vmOfPreferentialMoneyIsNullViewGONEViewVISIBLE = vmOfPreferentialMoneyIsNull ? View.GONE : View.VISIBLE;
                }

                if ((dirtyFlags & 0x180200L) != 0) {
                        ObservableField<java.lang.String> vmOfVoltage = null;
                        if (vm != null) {
                            // read vm.ofVoltage
                            vmOfVoltage = vm.ofVoltage;
                        }
                        updateRegistration(9, vmOfVoltage);
                        if (vmOfVoltage != null) {
                            vmOfVoltageGet = vmOfVoltage.get();
                        }
                }

                if ((dirtyFlags & 0x180400L) != 0) {
                        ObservableField<java.lang.String> vmOfSign = null;
                        if (vm != null) {
                            // read vm.ofSign
                            vmOfSign = vm.ofSign;
                        }
                        updateRegistration(10, vmOfSign);
                        if (vmOfSign != null) {
                            vmOfSignGet = vmOfSign.get();
                        }
                }

                // One booking flag drives three outputs: when it is true, llBook is VISIBLE,
                // layoutBookingStatus is GONE and ivChargeStatus shows charging_finish_book; when
                // it is false, all three are reversed.
                if ((dirtyFlags & 0x180800L) != 0) {
                        ObservableBoolean vmObIsBooking = null;
                        if (vm != null) {
                            // read vm.obIsBooking
                            vmObIsBooking = vm.obIsBooking;
                        }
                        updateRegistration(11, vmObIsBooking);
                        boolean vmObIsBookingGet = false;
                        if (vmObIsBooking != null) {
                            vmObIsBookingGet = vmObIsBooking.get();
                        }
                        // The drawable is loaded with AppCompatResources using ivChargeStatus's
                        // context, and loading happens on every pass in which bit 0x800 is dirty.
                        if ((dirtyFlags & 0x180800L) != 0) {
                            if(vmObIsBookingGet) {
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x4000000L;
                                    dirtyFlags |= 0x1000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x2000000L;
                                    dirtyFlags |= 0x800000000L;
                            }
                        }

                    // read vm.obIsBooking ? @drawable/charging_finish_book : @drawable/charging_finish
                    bookingDrawable = vmObIsBookingGet ? AppCompatResources.getDrawable(ivChargeStatus.getContext(), R.drawable.charging_finish_book) : AppCompatResources.getDrawable(ivChargeStatus.getContext(), R.drawable.charging_finish);
                            // read vm.obIsBooking ? View.GONE : View.VISIBLE
                            vmObIsBookingGetViewGONEViewVISIBLE = vmObIsBookingGet ? View.GONE : View.VISIBLE;
                            // read vm.obIsBooking ? View.VISIBLE : View.GONE
                            vmObIsBookingGetViewVISIBLEViewGONE = vmObIsBookingGet ? View.VISIBLE : View.GONE;
                }

                // Runs only on a new model or a full refresh, and only when vm is non-null; with a
                // null vm the listener locals stay null, so the views have their click listeners
                // removed.
                if ((dirtyFlags & 0x180000L) != 0 && vm != null) {
                        if (this.statusDialogListener == null) {
                            this.statusDialogListener = new OnClickListenerImpl();
                        }
                        // setValue returns the same reused instance when the model is non-null,
                        // and null otherwise.
                        vmOnShowStatusDialog = this.statusDialogListener.setValue(vm);
                        if (this.chargeAnotherListener == null) {
                            this.chargeAnotherListener = new OnClickListenerImpl1();
                        }
                        vmOnClickChargeAnother = this.chargeAnotherListener.setValue(vm);
                        if (this.pileChartListener == null) {
                            this.pileChartListener = new OnClickListenerImpl2();
                        }
                        vmGotoPileChart = this.pileChartListener.setValue(vm);
                        if (this.stopChargeListener == null) {
                            this.stopChargeListener = new OnClickListenerImpl3();
                        }
                        vmOnClickStopCharge = this.stopChargeListener.setValue(vm);
                }

                // A null duration field is passed to secondsToDurationTime2 as 0 seconds.
                if ((dirtyFlags & 0x181000L) != 0) {
                        ObservableInt vmOiDuration = null;
                        if (vm != null) {
                            // read vm.oiDuration
                            vmOiDuration = vm.oiDuration;
                        }
                        updateRegistration(12, vmOiDuration);
                            // read DateUtils.secondsToDurationTime2(vm.oiDuration.get())
                            vmOiDurationInt0BindingAdap = DateUtils.secondsToDurationTime2(vmOiDuration != null ? vmOiDuration.get() : 0);
                }

                if ((dirtyFlags & 0x182000L) != 0) {
                        ObservableField<java.lang.String> vmOfMinute = null;
                        if (vm != null) {
                            // read vm.ofMinute
                            vmOfMinute = vm.ofMinute;
                        }
                        updateRegistration(13, vmOfMinute);
                        if (vmOfMinute != null) {
                            vmOfMinuteGet = vmOfMinute.get();
                        }
                }

                if ((dirtyFlags & 0x184000L) != 0) {
                        ObservableField<java.lang.String> vmOfChargeStatusName = null;
                        if (vm != null) {
                            // read vm.ofChargeStatusName
                            vmOfChargeStatusName = vm.ofChargeStatusName;
                        }
                        updateRegistration(14, vmOfChargeStatusName);
                        if (vmOfChargeStatusName != null) {
                            vmOfChargeStatusNameGet = vmOfChargeStatusName.get();
                        }
                // read vm.ofChargeStatusName.get() == null
                vmOfChargeStatusNameIsNull = (vmOfChargeStatusNameGet) == (null);
                        // Choosing the branch here lets tvStatus get "" rather than null when the
                        // status name is null.
                        if ((dirtyFlags & 0x184000L) != 0) {
                            if(vmOfChargeStatusNameIsNull) {
                                    dirtyFlags |= 0x1000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000L;
                            }
                        }
                }

                // Electric is shown as given; a null field leaves the text null.
                if ((dirtyFlags & 0x188000L) != 0) {
                        ObservableField<java.lang.String> vmOfElectric = null;
                        if (vm != null) {
                            // read vm.ofElectric
                            vmOfElectric = vm.ofElectric;
                        }
                        updateRegistration(15, vmOfElectric);
                        if (vmOfElectric != null) {
                            vmOfElectricGet = vmOfElectric.get();
                        }
                }

                if ((dirtyFlags & 0x190000L) != 0) {
                        if (vm != null) {
                            // read vm.ofOrginalCost
                            vmOfOrginalCost = vm.ofOrginalCost;
                        }
                        // A null original cost is still concatenated, so Java string joining
                        // produces the text null followed by the unit.
                        updateRegistration(16, vmOfOrginalCost);
                        if (vmOfOrginalCost != null) {
                            vmOfOrginalCostGet = vmOfOrginalCost.get();
                        }
                    // read vm.ofOrginalCost.get() + tvOriginalCost.getResources().getString(R.string.charging_consuming_unit)
                    stringValueOfVmOfOrginalCostGetTvOriginalCostGetRe = vmOfOrginalCostGet + tvOriginalCost.getResources().getString(R.string.charging_consuming_unit);
                }

                // The mask includes the activity-cost bit 0x4 and the original-cost bit 0x10000 as
                // well as the flag's own bit, because tvPrice depends on all three.
                if ((dirtyFlags & 0x1b0004L) != 0) {
                        ObservableBoolean vmObShowActivityPrice = null;
                        if (vm != null) {
                            // read vm.obShowActivityPrice
                            vmObShowActivityPrice = vm.obShowActivityPrice;
                        }
                        updateRegistration(17, vmObShowActivityPrice);
                        if (vmObShowActivityPrice != null) {
                            vmObShowActivityPriceGet = vmObShowActivityPrice.get();
                        }
                        // Only the flag, a new vm or a full refresh (0x1a0000) changes
                        // tvOriginalCost's visibility; cost changes alone leave it as it is.
                        if((dirtyFlags & 0x1a0000L) != 0) {
                            if(vmObShowActivityPriceGet) {
                                    dirtyFlags |= 0x10000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000000L;
                            }
                        }
                        // Bit 0x400000000 makes the activity cost be read, and 0x200000000 the
                        // original cost, so that exactly one price source is read after this
                        // block.
                        if((dirtyFlags & 0x1b0004L) != 0) {
                            if(vmObShowActivityPriceGet) {
                                    dirtyFlags |= 0x400000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000L;
                            }
                        }
                        if((dirtyFlags & 0x1a0000L) != 0) {
                        // read vm.obShowActivityPrice ? View.VISIBLE : View.GONE
                        vmObShowActivityPriceGetViewVISIBLEViewGONE = vmObShowActivityPriceGet ? View.VISIBLE : View.GONE;
                        }
                }

                // Ammeter is shown as given; a null field leaves the text null.
                if ((dirtyFlags & 0x1c0000L) != 0) {
                        ObservableField<java.lang.String> vmOfAmmeter = null;
                        if (vm != null) {
                            // read vm.ofAmmeter
                            vmOfAmmeter = vm.ofAmmeter;
                        }
                        updateRegistration(18, vmOfAmmeter);
                        if (vmOfAmmeter != null) {
                            vmOfAmmeterGet = vmOfAmmeter.get();
                        }
                }
        }

        // tvStatus gets "" for a null status name, so the view never receives null from this path.
        java.lang.String textViewGetStringValue = null;
        if ((dirtyFlags & 0x184000L) != 0) {
                // read vm.ofChargeStatusName.get() == null ? "" : vm.ofChargeStatusName.get()
                textViewGetStringValue = vmOfChargeStatusNameIsNull ? "" : vmOfChargeStatusNameGet;
        }
        java.lang.String vmOfActvityCostGet = null;
        // Listener slot 2 is registered only when the activity price is shown, so activity-cost
        // changes reach onFieldChange only while that flag is true.
        if ((dirtyFlags & 0x400000000L) != 0) {
                ObservableField<java.lang.String> vmOfActvityCost = null;
                if (vm != null) {
                    // read vm.ofActvityCost
                    vmOfActvityCost = vm.ofActvityCost;
                }
                updateRegistration(2, vmOfActvityCost);
                if (vmOfActvityCost != null) {
                    vmOfActvityCostGet = vmOfActvityCost.get();
                }
        }
        // For example, a preferential amount of null or "" gives tvDiscount the text "0", and "5"
        // gives "5".
        java.lang.String preferentialMoneyValue = null;
        if ((dirtyFlags & 0x180100L) != 0) {
                // read TextUtils.isEmpty(vm.ofPreferentialMoney.get()) ? "0" : vm.ofPreferentialMoney.get()
                preferentialMoneyValue = vmOfPreferentialMoneyIsEmpty ? "0" : vmOfPreferentialMoneyGet;
        }
        // An empty or null package name is replaced by a fixed placeholder text.
        java.lang.String packageNameValue = null;
        if ((dirtyFlags & 0x180010L) != 0) {
                // read TextUtils.isEmpty(vm.ofPackageName.get()) ? "暂无" : vm.ofPackageName.get()
                packageNameValue = vmOfPackageNameIsEmpty ? "暂无" : vmOfPackageNameGet;
        }
        // When the activity price is hidden, the original cost is read again so that tvPrice can
        // show it, even if the block at 724 has already read it.
        if ((dirtyFlags & 0x200000000L) != 0) {
                if (vm != null) {
                    // read vm.ofOrginalCost
                    vmOfOrginalCost = vm.ofOrginalCost;
                }
                updateRegistration(16, vmOfOrginalCost);
                if (vmOfOrginalCost != null) {
                    vmOfOrginalCostGet = vmOfOrginalCost.get();
                }
        }
        // A null carport becomes "", and that one value goes to both place-name views.
        java.lang.String carportValue = null;
        if ((dirtyFlags & 0x180002L) != 0) {
                // read vm.ofCarport.get() == null ? "" : vm.ofCarport.get()
                carportValue = vmOfCarportIsNull ? "" : vmOfCarportGet;
        }
        // For example, with the flag true and an activity cost of "1.2", tvPrice shows "1.2"; with
        // the flag false it shows the original cost without the unit suffix that tvOriginalCost
        // adds.
        java.lang.String vmObShowActivityPriceGetVmOfActvityCostGetV = null;
        if ((dirtyFlags & 0x1b0004L) != 0) {
                // read vm.obShowActivityPrice ? vm.ofActvityCost.get() : vm.ofOrginalCost.get()
                vmObShowActivityPriceGetVmOfActvityCostGetV = vmObShowActivityPriceGet ? vmOfActvityCostGet : vmOfOrginalCostGet;
        }
        // batch finished
        if ((dirtyFlags & 0x180000L) != 0) {

            // Listeners are applied whenever a new vm is set or a full refresh runs, which keeps
            // every button pointed at the current model.
            this.chargingIvChargeAnother.setOnClickListener(vmOnClickChargeAnother);
            this.tvStatus.setOnClickListener(vmOnShowStatusDialog);
            this.btnStopCharge.setOnClickListener(vmOnClickStopCharge);
            this.btnPileChart.setOnClickListener(vmGotoPileChart);
            // The status image uses the same stop-charge listener as btnStopCharge.
            this.ivChargeStatus.setOnClickListener(vmOnClickStopCharge);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {

            // Each write below is guarded by the same mask as the read that produced its value, so
            // a view is written only with values computed in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chargingTvAmmeter, vmOfAmmeterGet);
        }
        if ((dirtyFlags & 0x180002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chargingTvPlaceName, carportValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlaceName, carportValue);
        }
        if ((dirtyFlags & 0x180800L) != 0) {

            this.llBook.setVisibility(vmObIsBookingGetViewVISIBLEViewGONE);
            // The drawable and both visibilities come from the one booking value read at 616, so
            // the three views always agree.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivChargeStatus, bookingDrawable);
            this.layoutBookingStatus.setVisibility(vmObIsBookingGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x184000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, textViewGetStringValue);
        }
        if ((dirtyFlags & 0x180020L) != 0) {

            // A static method on the view model chooses the tvStatus background from the error
            // type; it is applied separately from the text set at 855.
            PileChargingItemVm.setPileStatusBg(this.tvStatus, vmOiPileErroeTypeInt);
        }
        if ((dirtyFlags & 0x180080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHour, vmOfHourGet);
        }
        if ((dirtyFlags & 0x182000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinute, vmOfMinuteGet);
        }
        if ((dirtyFlags & 0x180001L) != 0) {

            // The retry flag is false whenever the model or its field is null.
            PileChargingItemVm.setBookingStatusBg(this.tvBookingStatus, vmObIsBookingRetryGet);
        }
        if ((dirtyFlags & 0x180040L) != 0) {

            // Both amount views take their text from vmOfRealMoneyString, so they always show the
            // same number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealMoneyUnit, stringValueOfVmOfRealMoneyGetStringTvRealMoneyUnitGetResources);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealMoney, vmOfRealMoneyString);
        }
        if ((dirtyFlags & 0x180100L) != 0) {

            // The raw value, possibly null or empty, goes to tvPreferentialMoney, while tvDiscount
            // gets the "0" fallback.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPreferentialMoney, vmOfPreferentialMoneyGet);
            this.tvPreferentialMoney.setVisibility(vmOfPreferentialMoneyIsNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, preferentialMoneyValue);
        }
        if ((dirtyFlags & 0x180010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPackageName, packageNameValue);
        }
        if ((dirtyFlags & 0x188000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvElectric, vmOfElectricGet);
        }
        if ((dirtyFlags & 0x180200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVoltage, vmOfVoltageGet);
        }
        if ((dirtyFlags & 0x180008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPower, vmOfPowerGet);
        }
        if ((dirtyFlags & 0x180400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSign, vmOfSignGet);
        }
        if ((dirtyFlags & 0x181000L) != 0) {

            // Shows the text made from the duration in seconds, with "0 seconds" used when the
            // field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeDuration, vmOiDurationInt0BindingAdap);
        }
        if ((dirtyFlags & 0x190000L) != 0) {

            // Unlike tvPrice, this text always carries the unit suffix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginalCost, stringValueOfVmOfOrginalCostGetTvOriginalCostGetRe);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {

            // tvOriginalCost is visible only while the activity price is shown, next to tvPrice,
            // which then holds the activity cost.
            this.tvOriginalCost.setVisibility(vmObShowActivityPriceGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1b0004L) != 0) {

            // Written whenever the flag or either cost changes, so tvPrice follows whichever
            // source the flag currently picks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, vmObShowActivityPriceGetVmOfActvityCostGetV);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model to call; it is replaced on each bind through setValue.
         */
        private com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value;
        /**
         * Returning null for a null model lets the caller clear the view's listener with the same
         * call.
         */
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Analytics instrumentation marker; together with the trackViewOnClick call below, it
         * records each click.
         */
        @ZhugeioInstrumented
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because this listener is attached to a view only after
            // setValue has returned it for a non-null model. The view model is called before the
            // click is tracked.
            this.value.onShowStatusDialog(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on chargingIvChargeAnother to onClickChargeAnother.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value;
        /**
         * Same contract as the other setValue methods: it returns this for a non-null model, or
         * null so the listener gets removed.
         */
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @ZhugeioInstrumented
        @Override
        public void onClick(android.view.View arg0) {
            // The model is called first, and then the click is recorded.
            this.value.onClickChargeAnother(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on btnPileChart to gotoPileChart.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value;
        /**
         * Returns this for a non-null model, or null so the chart button ends up without a
         * listener.
         */
        public OnClickListenerImpl2 setValue(com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @ZhugeioInstrumented
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged to the view model.
            this.value.gotoPileChart(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on both btnStopCharge and ivChargeStatus to onClickStopCharge.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value;
        /**
         * One instance serves two views, so re-pointing it here updates both at once.
         */
        public OnClickListenerImpl3 setValue(com.valsalin.hoocharge.viewmodel.pile.PileChargingItemVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @ZhugeioInstrumented
        @Override
        public void onClick(android.view.View arg0) {
            // Whichever of the two views was clicked is passed on, and the same view is then
            // recorded for tracking.
            this.value.onClickStopCharge(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
