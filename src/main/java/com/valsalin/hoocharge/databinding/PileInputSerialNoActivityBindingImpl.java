/*
 * Shows six entries of the view model's oamText map, keys 0 to 5, in six text views, with an empty
 * string for a missing key or a null map or view model. Bit 0 of mDirtyFlags marks a map change,
 * bit 1 a new view model and bit 2 a full invalidation. Any of them makes executeBindings reread
 * all six keys, re-register on the current map and rewrite all six views. The other views in the
 * layout are only looked up by id and passed to the superclass.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.BR;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileInputSerialNoVm;

public class PileInputSerialNoActivityBindingImpl extends PileInputSerialNoActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The seven views referenced only by id take slots 8 to 14, after the root at 0, the frame
        // at 1 and the six text views at 2 to 7.
        sViewsWithIds.put(R.id.tv_suggest, 8);
        sViewsWithIds.put(R.id.ll_container, 9);
        sViewsWithIds.put(R.id.et_holder, 10);
        sViewsWithIds.put(R.id.pile_ll_serial_container, 11);
        sViewsWithIds.put(R.id.iv_light, 12);
        sViewsWithIds.put(R.id.iv_light_action, 13);
        sViewsWithIds.put(R.id.iv_repair, 14);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final FrameLayout flContainer;
    @NonNull
    private final TextView tvOamText0;
    @NonNull
    private final TextView tvOamText1;
    @NonNull
    private final TextView tvOamText2;
    @NonNull
    private final TextView tvOamText3;
    @NonNull
    private final TextView tvOamText4;
    @NonNull
    private final TextView tvOamText5;

    public PileInputSerialNoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PileInputSerialNoActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the oamText map; the id-only views reach the superclass in the
        // order its constructor declares.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Each bound view is cast from its slot and has the tag that mapBindings used to find it
        // cleared.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.flContainer = (FrameLayout) bindings[1];
        this.flContainer.setTag(null);
        this.tvOamText0 = (TextView) bindings[2];
        this.tvOamText0.setTag(null);
        this.tvOamText1 = (TextView) bindings[3];
        this.tvOamText1.setTag(null);
        this.tvOamText2 = (TextView) bindings[4];
        this.tvOamText2.setTag(null);
        this.tvOamText3 = (TextView) bindings[5];
        this.tvOamText3.setTag(null);
        this.tvOamText4 = (TextView) bindings[6];
        this.tvOamText4.setTag(null);
        this.tvOamText5 = (TextView) bindings[7];
        this.tvOamText5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask used throughout executeBindings, so this one bit
                // rewrites all six texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the one setVm reports through notifyPropertyChanged, is accepted;
        // other ids return false.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.pile.PileInputSerialNoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.pile.PileInputSerialNoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Setting the view model, even to null, marks bit 0x2 so the map is reread and slot 0
            // moves to the new map.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, registered in executeBindings, is the only observable; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOamText((androidx.databinding.ObservableMap<java.lang.Integer, java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmOamText(androidx.databinding.ObservableMap<Integer, String> VmOamText, int fieldId) {
        // Only BR._all notifications mark the map dirty; because one bit covers the whole map, a
        // change to any key refreshes all six texts.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock the setters use, so a change during the bind sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        PileInputSerialNoVm vm = mVm;
        androidx.databinding.ObservableMap<java.lang.Integer, java.lang.String> vmOamText = null;
        java.lang.String vmOamText0 = null;
        java.lang.String vmOamText1 = null;
        java.lang.String vmOamText2 = null;
        java.lang.String vmOamText3 = null;
        java.lang.String vmOamText4 = null;
        java.lang.String vmOamText5 = null;
        boolean vmOamText0JavaLangObjectNull = false;
        boolean vmOamText1JavaLangObjectNull = false;
        boolean vmOamText2JavaLangObjectNull = false;
        boolean vmOamText3JavaLangObjectNull = false;
        boolean vmOamText4JavaLangObjectNull = false;
        boolean vmOamText5JavaLangObjectNull = false;
        java.lang.String vmOamTextEmptyVmOamText0 = null;
        java.lang.String vmOamTextEmptyVmOamText1 = null;
        java.lang.String vmOamTextEmptyVmOamText2 = null;
        java.lang.String vmOamTextEmptyVmOamText3 = null;
        java.lang.String vmOamTextEmptyVmOamText4 = null;
        java.lang.String vmOamTextEmptyVmOamText5 = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // A null view model leaves the map null, which updateRegistration still receives so
            // slot 0 follows the current map; all six texts then become empty.
            if (vm != null) {
                // read vm.oamText
                vmOamText = vm.oamText;
            }
            updateRegistration(0, vmOamText);


            // Keys 0 to 5 are looked up as boxed Integers; a missing key or a stored null gives
            // null, which is shown as an empty string.
            if (vmOamText != null) {
                // read vm.oamText[3]
                vmOamText3 = vmOamText.get(3);
                // read vm.oamText[5]
                vmOamText5 = vmOamText.get(5);
                // read vm.oamText[1]
                vmOamText1 = vmOamText.get(1);
                // read vm.oamText[2]
                vmOamText2 = vmOamText.get(2);
                // read vm.oamText[4]
                vmOamText4 = vmOamText.get(4);
                // read vm.oamText[0]
                vmOamText0 = vmOamText.get(0);
            }


            // read vm.oamText[3] == null
            vmOamText3JavaLangObjectNull = (vmOamText3) == null;
            // read vm.oamText[5] == null
            vmOamText5JavaLangObjectNull = (vmOamText5) == null;
            // read vm.oamText[1] == null
            vmOamText1JavaLangObjectNull = (vmOamText1) == null;
            // read vm.oamText[2] == null
            vmOamText2JavaLangObjectNull = (vmOamText2) == null;
            // read vm.oamText[4] == null
            vmOamText4JavaLangObjectNull = (vmOamText4) == null;
            // read vm.oamText[0] == null
            vmOamText0JavaLangObjectNull = (vmOamText0) == null;
            // Each key's null test adds a branch bit, from 0x8 to 0x4000, to the local copy only;
            // the display strings below use the null tests directly.
            if((dirtyFlags & 0x7L) != 0) {
                if(vmOamText3JavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmOamText5JavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmOamText1JavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmOamText2JavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmOamText4JavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(vmOamText0JavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // read vm.oamText[5] == null ? "" : vm.oamText[5]
            vmOamTextEmptyVmOamText5 = ((vmOamText5JavaLangObjectNull) ? ("") : ((vmOamText5)));
            // read vm.oamText[4] == null ? "" : vm.oamText[4]
            vmOamTextEmptyVmOamText4 = ((vmOamText4JavaLangObjectNull) ? ("") : ((vmOamText4)));
            // read vm.oamText[2] == null ? "" : vm.oamText[2]
            vmOamTextEmptyVmOamText2 = ((vmOamText2JavaLangObjectNull) ? ("") : ((vmOamText2)));
            // read vm.oamText[1] == null ? "" : vm.oamText[1]
            vmOamTextEmptyVmOamText1 = ((vmOamText1JavaLangObjectNull) ? ("") : ((vmOamText1)));
            // read vm.oamText[0] == null ? "" : vm.oamText[0]
            vmOamTextEmptyVmOamText0 = ((vmOamText0JavaLangObjectNull) ? ("") : ((vmOamText0)));
            // read vm.oamText[3] == null ? "" : vm.oamText[3]
            vmOamTextEmptyVmOamText3 = ((vmOamText3JavaLangObjectNull) ? ("") : ((vmOamText3)));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with the map {0: "A", 3: null} the first view shows "A" and the other five
            // show ""; all six are rewritten together because they share one flag group.
            TextViewBindingAdapter.setText(this.tvOamText0, vmOamTextEmptyVmOamText0);
            TextViewBindingAdapter.setText(this.tvOamText1, vmOamTextEmptyVmOamText1);
            TextViewBindingAdapter.setText(this.tvOamText2, vmOamTextEmptyVmOamText2);
            TextViewBindingAdapter.setText(this.tvOamText3, vmOamTextEmptyVmOamText3);
            TextViewBindingAdapter.setText(this.tvOamText4, vmOamTextEmptyVmOamText4);
            TextViewBindingAdapter.setText(this.tvOamText5, vmOamTextEmptyVmOamText5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.oamText
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
