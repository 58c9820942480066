/*
 * Concrete binding that copies a PoiInfo's name and address into two TextViews inside a
 * LinearLayout. setPoiInfo and invalidateAll set bits in mDirtyFlags under the object's lock and
 * request a rebind. executeBindings later takes and clears those bits and writes the texts. Both
 * setters write both TextViews, because every write is guarded by the mask 0x3. A null POI, name
 * or address is shown as an empty string.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

public class CreateCharingPileItemBindingImpl extends CreateCharingPileItemBinding {

    /**
     * Both tables are null because the layout has no included layouts and no extra views found by
     * id. mapBindings therefore fills only the three tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout mBoundView0;
    private final TextView mBoundView1;
    private final TextView mBoundView2;
    // bit 0x1: poiInfo changed, bit 0x2: invalidate all
    private long mDirtyFlags = -1L;

    public CreateCharingPileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 sizes the bindings array to hold the root at index 0 and the two text views
        // at indexes 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CreateCharingPileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mBoundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags left on the views once they have been mapped to fields.
        this.mBoundView0.setTag(null);
        this.mBoundView1 = (TextView) bindings[1];
        this.mBoundView1.setTag(null);
        this.mBoundView2 = (TextView) bindings[2];
        this.mBoundView2.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit, so the first pass writes both TextViews even when no POI has
        // been set; they then show "".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits instead of adding to them, which leaves only the full-rebind bit
            // set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the PoiInfo variable. Any other id is ignored and returns false, so the
        // caller can tell it was not accepted.
        if (3 == variableId) {
            setPoiInfo((PoiInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPoiInfo(PoiInfo poiInfo) {
        // The field is written before the dirty bit is set. A pass that sees the bit therefore
        // also reads the new value.
        this.mPoiInfo = poiInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the same id 3 that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under one lock. A setPoiInfo call made after
        // this point sets the bit again and causes another pass, so no change is lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        PoiInfo poiInfo = mPoiInfo;

        String MycomValsalinHooChargePoiGetName = null;
        String MycomValsalinHooChargePoiGetAddress = null;
        String fddress = null;
        String name = null;
        boolean fddressNull = false;
        boolean nameNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null POI, both strings stay null and are later shown as "".
            if (poiInfo != null) {
                // read poiInfo.getName()
                MycomValsalinHooChargePoiGetName = poiInfo.getName();
                // read poiInfo.getAddress()
                MycomValsalinHooChargePoiGetAddress = poiInfo.getAddress();
            }

            fddress = MycomValsalinHooChargePoiGetAddress;
            name = MycomValsalinHooChargePoiGetName;

            fddressNull = (fddress) == (null);
            nameNull = (name) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (nameNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (fddressNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        String name_1 = null;
        String fddress_1 = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // read fddress
            fddress_1 = fddress;
            // read name
            name_1 = name;

            // Example: an address of null becomes "", while "No. 5 Road" is kept as it is. The
            // name follows the same rule on the next line.
            fddress_1 = fddressNull ? "" : fddress;

            name_1 = nameNull ? "" : name_1;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Name goes to the first TextView and address to the second, matching bindings indexes
            // 1 and 2.
            TextViewBindingAdapter.setText(this.mBoundView1, name_1);
            TextViewBindingAdapter.setText(this.mBoundView2, fddress_1);
        }
    }
}
