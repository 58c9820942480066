/*
 * Binds a charging screen's two text views to the money and ammeter ObservableFloat fields of a
 * PileChargingVm, showing each rounded up to two decimals by MathUtils.formatDecimalCeilToString.
 * The constructor maps the inflated view tree into an array by slot and hands the four id-tagged
 * views to the superclass. It keeps the root and both text views itself, then marks everything
 * dirty. setVm and the two field-change callbacks set bits in mDirtyFlags under the instance lock.
 * executeBindings takes and clears those bits in one step, re-registers observers on the current
 * fields, and writes only the text views whose bits are set.
 */
package com.valsalin.hoocharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileChargingVm;

public class PileChargingFragmentBindingImpl extends PileChargingFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array; slots 0 to 2 hold the root and the two
        // text views kept in this class's own fields, so this table starts at 3.
        sViewsWithIds.put(R.id.charging_header, 3);
        sViewsWithIds.put(R.id.charging_ll_container, 4);
        sViewsWithIds.put(R.id.charging_tv_charge_another, 5);
        sViewsWithIds.put(R.id.charging_vp_charge, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.widget.TextView tvAmmeter;
    @NonNull
    private final android.widget.TextView tvMoney;

    public PileChargingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of slots mapBindings fills, matching indexes 0 through 6 read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PileChargingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields: ofMoney as id 0 and ofAmmeter as id 1,
        // the ids that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (androidx.viewpager.widget.ViewPager) bindings[6]
        );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvAmmeter = (android.widget.TextView) bindings[1];
        this.tvAmmeter.setTag(null);
        this.tvMoney = (android.widget.TextView) bindings[2];
        this.tvMoney.setTag(null);
        setRootTag(root);
        // Scheduling the first executeBindings here fills both text views even before any vm is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is flag 3; because 0x8 & 0xd and 0x8 & 0xe are both 0x8, this single bit makes
            // executeBindings recompute and write both texts.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from invalidation, setVm or a field change, counts as pending
            // until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 8 is the variable id this layout uses for vm; any other id returns false so the caller
        // knows the variable does not belong to this layout.
        if (8 == variableId) {
            setVm((PileChargingVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable PileChargingVm Vm) {
        this.vm = Vm;
        synchronized (this) {
            // Flag 2 (0x4) falls inside both 0xd and 0xe, so a new vm re-registers and refreshes
            // both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the updateRegistration indexes in executeBindings, 0 for ofMoney
        // and 1 for ofAmmeter; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onOfMoneyChanged((androidx.databinding.ObservableFloat) object, fieldId);
            case 1:
                return onOfAmmeterChanged((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }

    private boolean onOfMoneyChanged(androidx.databinding.ObservableFloat ofMoney, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableFloat reports; other ids leave the
        // flags alone and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onOfAmmeterChanged(androidx.databinding.ObservableFloat ofAmmeter, int fieldId) {
        // Flag 1 (0x2) lies only in 0xe, so an ammeter change rewrites tvAmmeter and leaves
        // tvMoney untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a change arriving during this pass sets fresh
        // bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ofMoneyAndroidDatabindingBasePresentationUtilsMathUtilsFormatDecimalCeilToStringOfMoneyGetVmOfMoneyInt2 = null;
        java.lang.String ofAmmeterAndroidDatabindingBasePresentationUtilsMathUtilsFormatDecimalCeilToStringOfAmmeterGetVmOfAmmeterInt2 = null;
        androidx.databinding.ObservableFloat ofMoney = null;
        androidx.databinding.ObservableFloat ofAmmeter = null;
        float ofMoneyVm, ofAmmeterVm;
        // Both default to 0, so a null vm or null field still shows 0 formatted with two decimals.
        ofMoneyVm = 0;
        ofAmmeterVm = 0;
        com.valsalin.hoocharge.viewmodel.pile.PileChargingVm vm = this.vm;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd selects flags 0, 2 and 3: money changed, vm replaced, or full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.ofMoney
                    ofMoney = vm.ofMoney;
                }
                // Moves the observer from any earlier ofMoney onto the current one, or drops it
                // when null, so later changes to the field arrive in onFieldChange as id 0.
                updateRegistration(0, ofMoney);

                if (ofMoney != null) {
                    // read vm.ofMoney.get()
                    ofMoneyVm = ofMoney.get();
                }

                // read MathUtils.formatDecimalCeilToString(vm.ofMoney.get(), 2)
                ofMoneyAndroidDatabindingBasePresentationUtilsMathUtilsFormatDecimalCeilToStringOfMoneyGetVmOfMoneyInt2 = MathUtils.formatDecimalCeilToString(ofMoneyVm, 2);
            }
            // 0xe selects flags 1, 2 and 3: ammeter changed, vm replaced, or full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.ofAmmeter
                    ofAmmeter = vm.ofAmmeter;
                }
                updateRegistration(1, ofAmmeter);

                if (ofAmmeter != null) {
                    // read vm.ofAmmeter.get()
                    ofAmmeterVm = ofAmmeter.get();
                }

                // read MathUtils.formatDecimalCeilToString(vm.ofAmmeter.get(), 2)
                ofAmmeterAndroidDatabindingBasePresentationUtilsMathUtilsFormatDecimalCeilToStringOfAmmeterGetVmOfAmmeterInt2 = MathUtils.formatDecimalCeilToString(ofAmmeterVm, 2);
            }
        }
        // The same masks as above guard the writes, so a view is set only when its string was
        // recomputed; for example, dirtyFlags 0x1 skips tvAmmeter and writes only tvMoney.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmmeter, ofAmmeterAndroidDatabindingBasePresentationUtilsMathUtilsFormatDecimalCeilToStringOfAmmeterGetVmOfAmmeterInt2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, ofMoneyAndroidDatabindingBasePresentationUtilsMathUtilsFormatDecimalCeilToStringOfMoneyGetVmOfMoneyInt2);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.ofMoney
        flag 1 (0x2L): vm.ofAmmeter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
