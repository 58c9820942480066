/*
 * Turns the cost and costType values into text for two TextViews in the charging_pile_cost layout.
 * Each setter stores its value, sets a bit in mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes a copy of those bits, clears them and updates only the views
 * whose inputs changed. The label comes from one of two string resources chosen by costType, and
 * the amount is either blank or formatted through MathUtils, depending on whether cost is null.
 * Callers can set values through the typed setters or through setVariable with ids 1 and 2.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.util.MathUtils;

public class ChargingPileCostBindingImpl extends ChargingPileCostBinding {

    /**
     * Null, so mapBindings gets no included layouts and no id-to-index table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView tvCost;
    private final TextView tvCostLabel;

    // bit 0x1: cost changed, 0x2: costType changed, 0x4: rebind everything
    private long mDirtyFlags = -1L;

    /**
     * Maps the root's view tree into a three-slot array, indexes 0 to 2, which the private
     * constructor reads in that order.
     */
    public ChargingPileCostBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Passes 0 local fields because nothing observable is tracked, which is why onFieldChange can
   * return false without checking anything.
   */
  private ChargingPileCostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag on each view after the view is captured into its field.
    this.rootLayout.setTag(null);
    this.tvCostLabel = (TextView) bindings[1];
    this.tvCostLabel.setTag(null);
    this.tvCost = (TextView) bindings[2];
    this.tvCost.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both TextViews even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in; bit 0x4 alone makes both the 5 and
                // 6 masks in executeBindings match.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial 0x4 or a setter's 0x1 or 0x2, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 match the ids the setters pass to notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException at the cast, and an unknown id returns false
        // without touching state.
        if (1 == variableId) {
            setCost((Float) variable);
        }
        else if (2 == variableId) {
            setCostType((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCost(Float Cost) {
        // Stores the value first, then sets bit 0x1 under the lock, notifies listeners of property
        // 1 and schedules a rebind. The bit stays set until executeBindings clears it, so repeated
        // calls before then still produce one update of tvCost using the latest value.
        this.cost = Cost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setCostType(Boolean CostType) {
        this.costType = CostType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs after this sets a
            // fresh bit and gets its own pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so the rest of the pass works from one copy of each
        // value.
        java.lang.Float cost = this.cost;
        java.lang.Boolean costType = this.costType;

        boolean valueOfCostAndCostType = false;
        java.lang.String stringValueOfCostTyeTrueR1StringChargingCost3ChargingCost1 = null;
        String stringValueOfCostF$Cost = null;
        boolean boolValueOfCostType = false;
        boolean valueOfCostJavaLangObjectNull = false;
        valueOfCostJavaLangObjectNull = (cost) == null;
        if ((dirtyFlags & 5L) != 0) {
            if (valueOfCostJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        // Mask 6 means bit 0x2 or 0x4: the label is recomputed only when costType changed or
        // everything was invalidated.
        if ((dirtyFlags & 6L) != 0) {
            // A null costType stays false, so the label falls back to charging_cost1.
            if (costType != null) {
                // read costType.booleanValue()
                boolValueOfCostType = costType.booleanValue();
            }
            if ((dirtyFlags & 6L) != 0) {
                if (boolValueOfCostType) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                if (boolValueOfCostType) {
                    stringValueOfCostTyeTrueR1StringChargingCost3ChargingCost1 = tvCostLabel.getResources().getString(R.string.charging_cost3);
                }
                else {
                    stringValueOfCostTyeTrueR1StringChargingCost3ChargingCost1 = tvCostLabel.getResources().getString(R.string.charging_cost1);
                }
        }
        // Mask 5 means bit 0x1 or 0x4. For example, after setCost(2.5f) alone the flags are 0x1:
        // this block formats 2.5 for tvCost, the mask-6 blocks are skipped, and the label keeps
        // its text.
        if ((dirtyFlags & 5L) != 0) {



                if (valueOfCostJavaLangObjectNull) {
                    valueOfCostAndCostType = true;
                }
                else {
                    valueOfCostAndCostType = false;
                }
                if ((dirtyFlags & 5L) != 0) {
                    if (valueOfCostAndCostType) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                if (valueOfCostAndCostType) {
                    // read ""
                    stringValueOfCostF$Cost = "";
                }
                else {
                    // read MathUtils.formatDecimalCeilToStringPreciseFive(f$cost)
                    stringValueOfCostF$Cost = MathUtils.formatDecimalCeilToStringPreciseFive(cost == null ? 0f : cost);
                }
        }
        // batch finished
        if ((dirtyFlags & 6L) != 0) {

            // Goes through TextViewBindingAdapter, which skips the call when the new text equals
            // the current text.
            TextViewBindingAdapter.setText(this.tvCostLabel, stringValueOfCostTyeTrueR1StringChargingCost3ChargingCost1);
        }
        if ((dirtyFlags & 5L) != 0) {

            TextViewBindingAdapter.setText(this.tvCost, stringValueOfCostF$Cost);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields; changes arrive only through the
        // setters.
        return false;
    }
}
