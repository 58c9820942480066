/*
 * Fills one cost-detail row from an ElectricityFeesDTO: a time-type label, a price label, the time
 * shown in two TextViews, and the visibility of two LinearLayouts chosen by uiType. Five
 * observables are registered: the DTO itself in slot 3 and its timeType, uiType, time and price
 * fields in slots 0, 1, 2 and 4. Each change sets one dirty bit, and executeBindings recomputes
 * only the groups whose mask includes that bit. A change of the DTO itself, or invalidateAll,
 * falls into every mask. Null fields or values render as empty text, and a null uiType hides both
 * layouts.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;

public class PileCostDetailItemBindingImpl extends PileCostDetailItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 9 hold the id views; slots 0 to 6 are the root and the six views bound by
        // tag, which this class keeps privately.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_status, 7);
        sViewsWithIds.put(R.id.tv_original_cost, 8);
        sViewsWithIds.put(R.id.tv_current_cost, 9);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.TextView mboundView6;
    // all bits set: everything is dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public PileCostDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, six tag-bound views and three id views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PileCostDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one for each registration listed in the flag mapping below.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit is set, from construction until a pass clears the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 sits in every mask of executeBindings, including 0x3f, so this single bit
                // makes the next pass recompute all four groups.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot, which must match the slot numbers passed to
        // updateRegistration in executeBindings and setCost; each handler sets the flag bit with
        // the same number.
        switch (localFieldId) {
            case 0 :
                return onChangeCostTimeType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCostUiType((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeCostTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCost((com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO) object, fieldId);
            case 4 :
                return onChangeCostPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCostTimeType(androidx.databinding.ObservableField<java.lang.String> field, int fieldId) {
        // Only field id 0 counts; other ids fall through and return false, leaving the flags
        // untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCostUiType(androidx.databinding.ObservableField<java.lang.Integer> field, int fieldId) {
        // Marks 0x2, which only the 0x2a group reads, so just the two layout visibilities are
        // recomputed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCostTime(androidx.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCost(com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO object, int fieldId) {
        // A notification from the DTO itself sets 0x8, which is in all four masks, so every field
        // is re-read and re-registered; this is how a swapped timeType, uiType, time or price
        // object gets picked up.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCostPrice(androidx.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a notification arriving mid-pass
            // sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> costTimeType = null;
        androidx.databinding.ObservableField<java.lang.String> costTime = null;
        int androidxDatabindingViewDataBindingSafeUnboxCostUiTypeGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> costUiType = null;
        int costUiTypeInt1ViewVisibleViewGone = 0;
        int costUiTypeInt2ViewVisibleViewGone = 0;
        // Read once into a local, so the whole pass works on one DTO even if setCost runs
        // meanwhile.
        com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO cost = this.cost;
        java.lang.String costTimeTypeGet = null;
        androidx.databinding.ObservableField<java.lang.String> costPrice = null;
        java.lang.String costPriceGet = null;
        java.lang.String costPriceJavaLangObjectNullStringCostPriceGet = null;
        java.lang.String costTimeGet = null;
        java.lang.Integer costUiTypeGet = null;
        java.lang.String costTimeJavaLangObjectNullStringCostTimeGet = null;
        java.lang.String costTimeTypeJavaLangObjectNullStringCostTimeTypeGet = null;

        // 0x3f covers all six flag bits, so the block is skipped only when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x29 is timeType (0x1), cost (0x8) and invalidateAll (0x20), the bits that can
            // change the time-type text.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (cost != null) {
                        // read cost.timeType
                        costTimeType = cost.timeType;
                    }
                    // Registering the current field, or null, moves the slot-0 listener so that
                    // only the field the DTO now holds triggers rebinds.
                    updateRegistration(0, costTimeType);

                    // With no DTO or no field the value stays null, and the text falls back to an
                    // empty string.
                    if (costTimeType != null) {
                        // read cost.timeType.get()
                        costTimeTypeGet = costTimeType.get();
                    }

                    // branch bit above 0x3f; no mask below reads it
                    dirtyFlags |= ((costTimeTypeGet) == (null)) ? (0x80L) : (0x40L);

                    // read (cost.timeType.get() == null) ? "" : cost.timeType.get()
                    costTimeTypeJavaLangObjectNullStringCostTimeTypeGet = (((costTimeTypeGet) == (null)) ? ("") : (costTimeTypeGet));
            }

            // 0x2a is uiType, cost and invalidateAll.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (cost != null) {
                        // read cost.uiType
                        costUiType = cost.uiType;
                    }
                    updateRegistration(1, costUiType);

                    if (costUiType != null) {
                        // read cost.uiType.get()
                        costUiTypeGet = costUiType.get();
                    }

                    // safeUnbox turns a null Integer into 0, so a missing DTO, field or value
                    // leaves both layouts GONE.
                    androidxDatabindingViewDataBindingSafeUnboxCostUiTypeGet = androidx.databinding.ViewDataBinding.safeUnbox(costUiTypeGet);

                    // branch bits above 0x3f; no mask below reads them
                    dirtyFlags |= ((androidxDatabindingViewDataBindingSafeUnboxCostUiTypeGet) == (1)) ? (0x800L) : (0x400L);
                    dirtyFlags |= ((androidxDatabindingViewDataBindingSafeUnboxCostUiTypeGet) == (2)) ? (0x2000L) : (0x1000L);

                    // uiType == 1 ? View.VISIBLE : View.GONE
                    costUiTypeInt1ViewVisibleViewGone = ((androidxDatabindingViewDataBindingSafeUnboxCostUiTypeGet) == (1)) ? (0) : (8);
                    // uiType == 2 ? View.VISIBLE : View.GONE
                    costUiTypeInt2ViewVisibleViewGone = ((androidxDatabindingViewDataBindingSafeUnboxCostUiTypeGet) == (2)) ? (0) : (8);
            }

            // 0x2c is time, cost and invalidateAll; the one time string feeds two TextViews below.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (cost != null) {
                        // read cost.time
                        costTime = cost.time;
                    }
                    updateRegistration(2, costTime);

                    if (costTime != null) {
                        // read cost.time.get()
                        costTimeGet = costTime.get();
                    }

                    // branch bit above 0x3f; no mask below reads it
                    dirtyFlags |= ((costTimeGet) == (null)) ? (0x8000L) : (0x4000L);

                    // read (cost.time.get() == null) ? "" : cost.time.get()
                    costTimeJavaLangObjectNullStringCostTimeGet = (((costTimeGet) == (null)) ? ("") : (costTimeGet));
            }

            // 0x38 is cost, price and invalidateAll.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (cost != null) {
                        // read cost.price
                        costPrice = cost.price;
                    }
                    // Price uses slot 4, because slot 3 belongs to the DTO itself.
                    updateRegistration(4, costPrice);

                    if (costPrice != null) {
                        // read cost.price.get()
                        costPriceGet = costPrice.get();
                    }

                    // branch bit above 0x3f; no mask below reads it
                    dirtyFlags |= ((costPriceGet) == (null)) ? (0x200L) : (0x100L);

                    // read (cost.price.get() == null) ? "" : cost.price.get()
                    costPriceJavaLangObjectNullStringCostPriceGet = (((costPriceGet) == (null)) ? ("") : (costPriceGet));
            }
        }
        // Example: uiType 1 sets mboundView1 to 0 (VISIBLE) and mboundView5 to 8 (GONE); uiType 2
        // does the reverse; any other value, including null, hides both.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.mboundView1.setVisibility(costUiTypeInt1ViewVisibleViewGone);
            this.mboundView5.setVisibility(costUiTypeInt2ViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Both TextViews show the same time string; TextViewBindingAdapter.setText skips the
            // update when the text is unchanged.
            TextViewBindingAdapter.setText(this.mboundView2, costTimeJavaLangObjectNullStringCostTimeGet);
            TextViewBindingAdapter.setText(this.mboundView6, costTimeJavaLangObjectNullStringCostTimeGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, costTimeTypeJavaLangObjectNullStringCostTimeTypeGet);
        }
        // Example: a price field holding null shows an empty string, not the word null.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, costPriceJavaLangObjectNullStringCostPriceGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): cost.timeType
        flag 1 (0x2L): cost.uiType
        flag 2 (0x4L): cost.time
        flag 3 (0x8L): cost
        flag 4 (0x10L): cost.price
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the generated id of the cost variable
        if (1 == variableId) {
            // The cast throws ClassCastException if the value is not an ElectricityFeesDTO; null
            // passes through.
            setCost((com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCost(com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO Cost) {
        // Registers the new DTO in slot 3 before storing it, which moves the listener off any
        // previous DTO; null removes it.
        updateRegistration(3, Cost);
        this.cost = Cost;
        synchronized(this) {
            // 0x8 reaches all four masks, so a new DTO refreshes the whole row on the next pass.
            mDirtyFlags |= 0x8L;
        }
        // 1 is the cost variable id, as in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
